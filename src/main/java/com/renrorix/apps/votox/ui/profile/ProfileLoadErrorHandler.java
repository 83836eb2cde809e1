/*
 * Action1 that forwards each value, cast to Throwable, to activity.onBirthdayDeleteFailed; a value
 * of any other type throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.profile;

final class ProfileLoadErrorHandler implements rx.functions.Action1 {

  private final MyProfileActivity activity;

  private ProfileLoadErrorHandler(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity) {
    return new ProfileLoadErrorHandler(activity);
  }

  @Override public void call(Object o) {
    activity.onBirthdayDeleteFailed((Throwable) o);
  }
}
