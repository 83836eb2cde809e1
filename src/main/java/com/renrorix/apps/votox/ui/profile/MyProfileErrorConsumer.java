package com.renrorix.apps.votox.ui.profile;

/**
 * Forwards each value to activity.onCountryUpdateFailed. A value that is not a Throwable fails the
 * cast.
 */
final class MyProfileErrorConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;

  private MyProfileErrorConsumer(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity) {
    return new MyProfileErrorConsumer(activity);
  }

  @Override public void call(Object o) {
    activity.onCountryUpdateFailed((Throwable) o);
  }
}
