/*
 * Callback that casts each emitted value to an int array and passes it to
 * MainActivity.showUnreadCounts.
 */
package com.renrorix.apps.votox.ui.main;

final class PermissionResultHandler implements rx.functions.Action1 {
  private final MainActivity activity;

  private PermissionResultHandler(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new PermissionResultHandler(activity);
  }

  @Override public void call(Object result) {
    // A null value passes the cast, while any value that is not an int[] throws
    // ClassCastException.
    activity.showUnreadCounts((int[])result);
  }
}
