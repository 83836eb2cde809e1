/*
 * Runnable that calls refreshAdapter on the given activity, so an event received off the UI thread
 * can queue a list refresh there.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

final class RefreshRunnable implements Runnable {
  private final NotificationsActivity activity;

  private RefreshRunnable(NotificationsActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(NotificationsActivity activity) {
    return new RefreshRunnable(activity);
  }

  @Override public void run() {
    activity.refreshAdapter();
  }
}
