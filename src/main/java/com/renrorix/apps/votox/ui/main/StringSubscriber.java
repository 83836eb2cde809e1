/*
 * Callback that passes each emitted value, cast to String, to SessionManager.updateAddress.
 */
package com.renrorix.apps.votox.ui.main;

import com.renrorix.apps.votox.data.SessionManager;

final class StringSubscriber implements rx.functions.Action1 {
  private final SessionManager dataManager;

  private StringSubscriber(SessionManager dataManager) {
    this.dataManager = dataManager;
  }

  public static rx.functions.Action1 create(SessionManager dataManager) {
    return new StringSubscriber(dataManager);
  }

  @Override public void call(Object address) {
    // A null value passes the cast and reaches updateAddress, while any non-String value throws
    // ClassCastException.
    dataManager.updateAddress((String)address);
  }
}
