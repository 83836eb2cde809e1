package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

/**
 * Each a() call runs dataStore.loadSession(). Only the SessionManager is held, not an activity.
 */
final class ProfileDataRefreshAction implements rx.c.a_2 {

  private final SessionManager dataStore;

  private ProfileDataRefreshAction(SessionManager dataStore) {
    this.dataStore = dataStore;
  }

  public static rx.c.a_2 create(SessionManager dataStore) {
    return new ProfileDataRefreshAction(dataStore);
  }

  @Override public void a() {
    dataStore.loadSession();
  }
}
