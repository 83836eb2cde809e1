/*
 * Hands each String emitted by an RxJava stream to MyProfileActivity's onColorPicked.
 */
package com.renrorix.apps.votox.ui.profile;

import rx.functions.Action1;

final class UsernameAction implements Action1 {
  private final MyProfileActivity activity;

  private UsernameAction(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MyProfileActivity activity) {
    return new UsernameAction(activity);
  }

  @Override
  public void call(Object color) {
    // Any non-String element fails the cast with ClassCastException.
    activity.onColorPicked((String) color);
  }
}
