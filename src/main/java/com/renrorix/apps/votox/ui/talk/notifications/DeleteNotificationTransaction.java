/*
 * Realm transaction that carries one notification and, when run, soft-deletes it through
 * NotificationsActivity.markDeleted, which stamps a deleted date rather than removing the row.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import com.renrorix.apps.votox.data.model.realm.persist.Notification;

import io.realm.Realm;
import io.realm.Realm.Transaction;

final class DeleteNotificationTransaction implements Transaction {
  private final Notification notification;

  private DeleteNotificationTransaction(Notification notification) {
    this.notification = notification;
  }

  public static Transaction create(Notification notification) {
    return new DeleteNotificationTransaction(notification);
  }

  @Override public void execute(Realm realm) {
    NotificationsActivity.markDeleted(notification, realm);
  }
}
