/*
 * Wraps a MainActivity as an RxJava Action0, so calling call() runs the activity's login() with no
 * arguments.
 */
package com.renrorix.apps.votox.ui.main;

final class ActivityAction implements rx.functions.Action0 {
  private final MainActivity activity;

  private ActivityAction(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action0 create(MainActivity activity) {
    return new ActivityAction(activity);
  }

  /**
   * Holds no state of its own, so each call triggers a new login() on the same activity.
   */
  @Override public void call() {
    activity.login();
  }
}
