package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

/**
 * Every a() call runs dataStore.loadSession(). No activity reference is held.
 */
final class ProfileDataCleanupAction implements rx.c.a_2 {

  private final SessionManager dataStore;

  private ProfileDataCleanupAction(SessionManager dataStore) {
    this.dataStore = dataStore;
  }

  public static rx.c.a_2 create(SessionManager dataStore) {
    return new ProfileDataCleanupAction(dataStore);
  }

  @Override public void a() {
    dataStore.loadSession();
  }
}
