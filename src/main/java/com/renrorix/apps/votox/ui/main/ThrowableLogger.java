/*
 * One shared, stateless error callback that casts each value to Throwable and hands it to the
 * static MainActivity.logLocationError.
 */
package com.renrorix.apps.votox.ui.main;

final class ThrowableLogger implements rx.functions.Action1 {
  private static final ThrowableLogger INSTANCE = new ThrowableLogger();

  private ThrowableLogger() {
  }

  public static rx.functions.Action1 get() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    MainActivity.logLocationError((Throwable)throwable);
  }
}
