/*
 * Adapts a SessionManager to the RxJava Action0 interface so its session load can serve as a
 * no-argument callback; the private constructor leaves the static create factory as the only way
 * to build one.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

/**
 * Runs dataStore.loadSession() on every call(). No activity reference is held.
 */
final class ProfileDataSyncAction implements rx.functions.Action0 {

  private final SessionManager dataStore;

  private ProfileDataSyncAction(SessionManager dataStore) {
    this.dataStore = dataStore;
  }

  public static rx.functions.Action0 create(SessionManager dataStore) {
    return new ProfileDataSyncAction(dataStore);
  }

  @Override public void call() {
    dataStore.loadSession();
  }
}
