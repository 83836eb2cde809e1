/*
 * Realm transaction that holds only a notification id string and, inside the write, looks that
 * notification up again and sets it to state 2 through markReadById.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import io.realm.Realm;
import io.realm.Realm.Transaction;

final class MarkReadByIdTransaction implements Transaction {

  private final String notificationId;

  private MarkReadByIdTransaction(String id) {
    this.notificationId = id;
  }

  public static Transaction create(String id) {
    return new MarkReadByIdTransaction(id);
  }

  @Override public void execute(Realm realm) {
    NotificationsActivity.markReadById(notificationId, realm);
  }

}
