package com.renrorix.apps.votox.ui.profile;

/**
 * Forwards each Throwable to activity.onBirthdayUpdateFailed. Any other value type fails the
 * cast.
 */
final class ProfileLoadErrorConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;

  private ProfileLoadErrorConsumer(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity) {
    return new ProfileLoadErrorConsumer(activity);
  }

  @Override public void call(Object o) {
    activity.onBirthdayUpdateFailed((Throwable) o);
  }
}
