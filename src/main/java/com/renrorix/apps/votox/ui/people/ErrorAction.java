/*
 * Singleton RxJava callback that casts each emitted error to Throwable and passes it to
 * PeopleListFragment's static onLocationError.
 */
package com.renrorix.apps.votox.ui.people;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
  private ErrorAction() {
  }

  private static final ErrorAction INSTANCE = new ErrorAction();

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
    PeopleListFragment.onLocationError((Throwable) o);
  }
}
