/*
 * One shared, stateless error callback that casts each value to Throwable and passes it to the
 * static MainActivity.logLoginError.
 */
package com.renrorix.apps.votox.ui.main;

final class FailureHandler implements rx.functions.Action1 {
  private static final FailureHandler INSTANCE = new FailureHandler();

  private FailureHandler() {
  }

  public static rx.functions.Action1 get() {
    return INSTANCE;
  }

  @Override public void call(Object error) {
    MainActivity.logLoginError((Throwable)error);
  }
}
