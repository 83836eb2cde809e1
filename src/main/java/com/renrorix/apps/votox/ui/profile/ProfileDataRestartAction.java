package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

/**
 * Unlike the other SessionManager actions here, call() calls dataStore.clearLocation() rather than
 * loadSession().
 */
final class ProfileDataRestartAction implements rx.functions.Action0 {

  private final SessionManager dataStore;

  private ProfileDataRestartAction(SessionManager dataStore) {
    this.dataStore = dataStore;
  }

  public static rx.functions.Action0 create(SessionManager dataStore) {
    return new ProfileDataRestartAction(dataStore);
  }

  @Override public void call() {
    dataStore.clearLocation();
  }
}
