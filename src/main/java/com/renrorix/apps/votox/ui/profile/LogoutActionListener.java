/*
 * Calls the SessionManager's loadSession when an RxJava no-argument callback fires, using the
 * manager captured at creation.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;

import rx.functions.Action0;

final class LogoutActionListener implements Action0 {
  private final SessionManager dataManager;

  private LogoutActionListener(SessionManager dataManager) {
    this.dataManager = dataManager;
  }

  public static Action0 create(SessionManager dataManager) {
    return new LogoutActionListener(dataManager);
  }

  @Override public void call() {
    // Takes no emitted value, so only the firing of the callback matters.
    dataManager.loadSession();
  }
}
