/*
 * Captures a MainActivity and a navigation item id, so running it later calls selectNavItem with
 * that same id.
 */
package com.renrorix.apps.votox.ui.main;

final class IntRunnable implements Runnable {
  private final MainActivity activity;

  private final int itemId;

  private IntRunnable(MainActivity activity, int itemId) {
    this.activity = activity;
    // The id is fixed at creation and never changes between runs.
    this.itemId = itemId;
  }

  public static Runnable create(MainActivity activity, int itemId) {
    return new IntRunnable(activity, itemId);
  }

  @Override public void run() {
    activity.selectNavItem(itemId);
  }
}
