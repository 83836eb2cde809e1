/*
 * Shared, stateless Realm transaction that moves every non-deleted notification in state 0 to
 * state 1 by calling NotificationsActivity.markNewAsUnread.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import io.realm.Realm;
import io.realm.Realm.Transaction;

final class NewToUnreadTransaction implements Transaction {

  private static final NewToUnreadTransaction INSTANCE = new NewToUnreadTransaction();

  private NewToUnreadTransaction() {

  }

  public static Transaction getInstance() {
    return INSTANCE;
  }

  @Override public void execute(Realm realm) {
    NotificationsActivity.markNewAsUnread(realm);
  }

}
