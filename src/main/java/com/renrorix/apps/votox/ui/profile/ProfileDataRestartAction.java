package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

/**
 * Unlike the other SessionManager actions here, a() calls dataStore.clearLocation() rather than
 * loadSession().
 */
final class ProfileDataRestartAction implements rx.c.a_2 {

  private final SessionManager dataStore;

  private ProfileDataRestartAction(SessionManager dataStore) {
    this.dataStore = dataStore;
  }

  public static rx.c.a_2 create(SessionManager dataStore) {
    return new ProfileDataRestartAction(dataStore);
  }

  @Override public void a() {
    dataStore.clearLocation();
  }
}
