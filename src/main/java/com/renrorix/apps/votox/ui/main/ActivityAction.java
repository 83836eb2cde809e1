package com.renrorix.apps.votox.ui.main;

final class ActivityAction implements rx.c.a_2 {
  private final MainActivity activity;

  private ActivityAction(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.c.a_2 create(MainActivity activity) {
    return new ActivityAction(activity);
  }

  /**
   * Calls MainActivity.login with no arguments each time it fires.
   */
  @Override public void a() {
    activity.login();
  }
}
