/*
 * Realm transaction that holds a list of items. When Realm runs it, it passes the list and the
 * transaction's Realm to PeopleListFragment's static saveUsersToRealm.
 */
package com.renrorix.apps.votox.ui.people;

import io.realm.Realm;

import java.util.List;

final class ListUpdateTransaction implements Realm.Transaction {
  private final List items;

  private ListUpdateTransaction(List items) {
    this.items = items;
  }

  public static Realm.Transaction create(List items) {
    return new ListUpdateTransaction(items);
  }

  /**
   * Realm calls this inside a transaction it has already opened, so the saving code must not begin
   * or commit one itself.
   */
  @Override public void execute(Realm realm) {
    PeopleListFragment.saveUsersToRealm(items, realm);
  }
}
