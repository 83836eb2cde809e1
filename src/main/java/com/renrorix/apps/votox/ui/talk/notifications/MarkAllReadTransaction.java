package com.renrorix.apps.votox.ui.talk.notifications;

import io.realm.Realm;
import io.realm.y;

final class MarkAllReadTransaction implements y {

  private static final MarkAllReadTransaction INSTANCE = new MarkAllReadTransaction();

  private MarkAllReadTransaction() {

  }

  public static y getInstance() {
    return INSTANCE;
  }

  @Override public void a(Realm realm) {
    NotificationsActivity.markAllRead(realm);
  }

}
