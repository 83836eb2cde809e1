package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

/**
 * Runs dataStore.loadSession() on every a() call. No activity reference is held.
 */
final class ProfileDataSyncAction implements rx.c.a_2 {

  private final SessionManager dataStore;

  private ProfileDataSyncAction(SessionManager dataStore) {
    this.dataStore = dataStore;
  }

  public static rx.c.a_2 create(SessionManager dataStore) {
    return new ProfileDataSyncAction(dataStore);
  }

  @Override public void a() {
    dataStore.loadSession();
  }
}
