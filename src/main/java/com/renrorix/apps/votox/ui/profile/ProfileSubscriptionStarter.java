package com.renrorix.apps.votox.ui.profile;

/**
 * Casts its argument to rx.Subscriber and passes it to activity.onLoadPrivacySettings. Other types fail the
 * cast.
 */
final class ProfileSubscriptionStarter implements rx.Observable.OnSubscribe {

  private final MyProfileActivity activity;

  private ProfileSubscriptionStarter(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.Observable.OnSubscribe create(MyProfileActivity activity) {
    return new ProfileSubscriptionStarter(activity);
  }

  @Override public void call(Object o) {
    activity.performSignOut((rx.Subscriber) o);
  }
}
