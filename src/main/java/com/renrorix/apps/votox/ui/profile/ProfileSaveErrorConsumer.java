package com.renrorix.apps.votox.ui.profile;

/**
 * Forwards each Throwable to activity.onColorUpdateFailed. Other value types fail the
 * cast.
 */
final class ProfileSaveErrorConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;

  private ProfileSaveErrorConsumer(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity) {
    return new ProfileSaveErrorConsumer(activity);
  }

  @Override public void call(Object o) {
    activity.onColorUpdateFailed((Throwable) o);
  }
}
