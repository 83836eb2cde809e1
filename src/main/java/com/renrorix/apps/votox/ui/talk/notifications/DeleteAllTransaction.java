package com.renrorix.apps.votox.ui.talk.notifications;

import io.realm.Realm;
import io.realm.y;

final class DeleteAllTransaction implements y {

  private static final DeleteAllTransaction INSTANCE = new DeleteAllTransaction();

  private DeleteAllTransaction() {

  }

  public static y getInstance() {
    return INSTANCE;
  }

  @Override public void a(Realm realm) {
    NotificationsActivity.deleteAll(realm);
  }

}
