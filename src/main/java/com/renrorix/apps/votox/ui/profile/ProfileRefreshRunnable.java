/*
 * Runnable that calls activity.requestLocationUpdate on each run and keeps a strong reference to
 * that activity.
 */
package com.renrorix.apps.votox.ui.profile;

final class ProfileRefreshRunnable implements Runnable {

  private final MyProfileActivity activity;

  private ProfileRefreshRunnable(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MyProfileActivity activity) {
    return new ProfileRefreshRunnable(activity);
  }

  @Override public void run() {
    activity.requestLocationUpdate();
  }
}
