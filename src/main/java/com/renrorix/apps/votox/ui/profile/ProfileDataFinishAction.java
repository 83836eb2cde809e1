package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

/**
 * Each a() runs dataStore.loadSession(). Only the SessionManager is held, no activity.
 */
final class ProfileDataFinishAction implements rx.c.a_2 {

  private final SessionManager dataStore;

  private ProfileDataFinishAction(SessionManager dataStore) {
    this.dataStore = dataStore;
  }

  public static rx.c.a_2 create(SessionManager dataStore) {
    return new ProfileDataFinishAction(dataStore);
  }

  @Override public void a() {
    dataStore.loadSession();
  }
}
