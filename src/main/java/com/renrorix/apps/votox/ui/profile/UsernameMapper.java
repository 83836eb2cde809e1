/*
 * Maps each String in an RxJava stream through MyProfileActivity's updateLocation, and the
 * activity's return value becomes the next element.
 */
package com.renrorix.apps.votox.ui.profile;

import rx.functions.Func1;

final class UsernameMapper implements Func1 {
  private final MyProfileActivity activity;

  private UsernameMapper(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(MyProfileActivity activity) {
    return new UsernameMapper(activity);
  }

  @Override
  public Object call(Object location) {
    return activity.updateLocation((String) location);
  }
}
