/*
 * Action1 that forwards each value, cast to Throwable, to activity.onLocationUpdateFailed; a value
 * of any other type throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.profile;

final class ProfileErrorConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;

  private ProfileErrorConsumer(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity) {
    return new ProfileErrorConsumer(activity);
  }

  @Override public void call(Object o) {
    activity.onLocationUpdateFailed((Throwable) o);
  }
}
