/*
 * Action1 that forwards each value, cast to Throwable, to activity.onLocationDeleteFailed; a value
 * of any other type throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.profile;

final class ProfileThrowableConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;

  private ProfileThrowableConsumer(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity) {
    return new ProfileThrowableConsumer(activity);
  }

  @Override public void call(Object o) {
    activity.onLocationDeleteFailed((Throwable) o);
  }
}
