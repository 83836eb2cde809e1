/*
 * Wraps a SessionManager as an RxJava Action0 so its session load can be passed wherever a
 * no-argument callback is expected; the constructor is private, so create is the only way to build
 * one.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

/**
 * Every call() runs dataStore.loadSession(). No activity reference is held.
 */
final class ProfileDataCleanupAction implements rx.functions.Action0 {

  private final SessionManager dataStore;

  private ProfileDataCleanupAction(SessionManager dataStore) {
    this.dataStore = dataStore;
  }

  public static rx.functions.Action0 create(SessionManager dataStore) {
    return new ProfileDataCleanupAction(dataStore);
  }

  @Override public void call() {
    dataStore.loadSession();
  }
}
