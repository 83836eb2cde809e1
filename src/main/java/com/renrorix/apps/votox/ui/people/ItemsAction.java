/*
 * Stateless singleton RxJava action that casts each emission to a raw List and hands it to
 * PeopleListFragment's static saveUsers.
 */
package com.renrorix.apps.votox.ui.people;

import java.util.List;

import rx.functions.Action1;

final class ItemsAction implements Action1 {
  private ItemsAction() {
  }

  private static final ItemsAction INSTANCE = new ItemsAction();

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
    PeopleListFragment.saveUsers((List)o);
  }
}
