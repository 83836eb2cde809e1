/*
 * Realm transaction with one shared, stateless instance that soft-deletes every visible
 * notification by calling NotificationsActivity.deleteAll inside the write.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import io.realm.Realm;
import io.realm.Realm.Transaction;

final class DeleteAllTransaction implements Transaction {

  private static final DeleteAllTransaction INSTANCE = new DeleteAllTransaction();

  private DeleteAllTransaction() {

  }

  public static Transaction getInstance() {
    return INSTANCE;
  }

  @Override public void execute(Realm realm) {
    NotificationsActivity.deleteAll(realm);
  }

}
