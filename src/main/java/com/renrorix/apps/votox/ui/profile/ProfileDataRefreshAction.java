package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

/**
 * Each call() runs dataStore.loadSession(). Only the SessionManager is held, not an activity.
 */
final class ProfileDataRefreshAction implements rx.functions.Action0 {

  private final SessionManager dataStore;

  private ProfileDataRefreshAction(SessionManager dataStore) {
    this.dataStore = dataStore;
  }

  public static rx.functions.Action0 create(SessionManager dataStore) {
    return new ProfileDataRefreshAction(dataStore);
  }

  @Override public void call() {
    dataStore.loadSession();
  }
}
