/*
 * Wraps a MainActivity as a Runnable whose run() calls showCountryUpdateError(), for any code that
 * accepts a Runnable.
 */
package com.renrorix.apps.votox.ui.main;

final class ActivityRunnable implements Runnable {
  private final MainActivity activity;

  private ActivityRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MainActivity activity) {
    return new ActivityRunnable(activity);
  }

  @Override public void run() {
    activity.showCountryUpdateError();
  }
}
