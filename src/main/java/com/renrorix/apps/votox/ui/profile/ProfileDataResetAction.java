package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

/**
 * call() calls dataStore.loadSession() each time it runs. Only the SessionManager is held.
 */
final class ProfileDataResetAction implements rx.functions.Action0 {

  private final SessionManager dataStore;

  private ProfileDataResetAction(SessionManager dataStore) {
    this.dataStore = dataStore;
  }

  public static rx.functions.Action0 create(SessionManager dataStore) {
    return new ProfileDataResetAction(dataStore);
  }

  @Override public void call() {
    dataStore.loadSession();
  }
}
