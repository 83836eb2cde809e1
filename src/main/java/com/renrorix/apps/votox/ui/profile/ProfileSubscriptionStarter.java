package com.renrorix.apps.votox.ui.profile;

/**
 * Casts its argument to rx.k and passes it to activity.onLoadPrivacySettings. Other types fail the
 * cast.
 */
final class ProfileSubscriptionStarter implements rx.d_2 {

  private final MyProfileActivity activity;

  private ProfileSubscriptionStarter(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.d_2 create(MyProfileActivity activity) {
    return new ProfileSubscriptionStarter(activity);
  }

  @Override public void call(Object o) {
    activity.onLoadPrivacySettings((rx.k) o);
  }
}
