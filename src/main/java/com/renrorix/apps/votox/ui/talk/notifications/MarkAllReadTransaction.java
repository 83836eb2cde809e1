/*
 * Shared, stateless Realm transaction that sets every non-deleted notification not already in
 * state 2 to state 2 through NotificationsActivity.markAllRead.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import io.realm.Realm;
import io.realm.Realm.Transaction;

final class MarkAllReadTransaction implements Transaction {

  private static final MarkAllReadTransaction INSTANCE = new MarkAllReadTransaction();

  private MarkAllReadTransaction() {

  }

  public static Transaction getInstance() {
    return INSTANCE;
  }

  @Override public void execute(Realm realm) {
    NotificationsActivity.markAllRead(realm);
  }

}
