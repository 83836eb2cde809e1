package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

/**
 * a() calls dataStore.loadSession() each time it runs. Only the SessionManager is held.
 */
final class ProfileDataResetAction implements rx.c.a_2 {

  private final SessionManager dataStore;

  private ProfileDataResetAction(SessionManager dataStore) {
    this.dataStore = dataStore;
  }

  public static rx.c.a_2 create(SessionManager dataStore) {
    return new ProfileDataResetAction(dataStore);
  }

  @Override public void a() {
    dataStore.loadSession();
  }
}
