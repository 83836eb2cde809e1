package com.renrorix.apps.votox.ui.talk.notifications;

import io.realm.Realm;
import io.realm.y;

final class NewToUnreadTransaction implements y {

  private static final NewToUnreadTransaction INSTANCE = new NewToUnreadTransaction();

  private NewToUnreadTransaction() {

  }

  public static y getInstance() {
    return INSTANCE;
  }

  @Override public void a(Realm realm) {
    NotificationsActivity.markNewAsUnread(realm);
  }

}
