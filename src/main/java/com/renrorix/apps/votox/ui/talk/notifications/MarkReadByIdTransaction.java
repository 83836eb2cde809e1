package com.renrorix.apps.votox.ui.talk.notifications;

import io.realm.Realm;
import io.realm.y;

final class MarkReadByIdTransaction implements y {

  private final String notificationId;

  private MarkReadByIdTransaction(String id) {
    this.notificationId = id;
  }

  public static y create(String id) {
    return new MarkReadByIdTransaction(id);
  }

  @Override public void a(Realm realm) {
    NotificationsActivity.markReadById(notificationId, realm);
  }

}
