package com.renrorix.apps.votox.ui.main;

final class ThrowableLogger implements rx.c.b_2 {
  /**
   * Stateless, so get() always returns this one shared instance.
   */
  private static final ThrowableLogger INSTANCE = new ThrowableLogger();

  private ThrowableLogger() {
  }

  public static rx.c.b_2 get() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    MainActivity.logLocationError((Throwable)throwable);
  }
}
