package com.renrorix.apps.votox.ui.talk.notifications;

import com.renrorix.apps.votox.data.model.realm.persist.Notification;

import io.realm.Realm;
import io.realm.y;

final class DeleteNotificationTransaction implements y {
  private final Notification notification;

  private DeleteNotificationTransaction(Notification notification) {
    this.notification = notification;
  }

  public static y create(Notification notification) {
    return new DeleteNotificationTransaction(notification);
  }

  @Override public void a(Realm realm) {
    NotificationsActivity.markDeleted(notification, realm);
  }
}
