package com.renrorix.apps.votox.ui.main;

final class ErrorHandler2 implements rx.functions.Action1 {
  /**
   * Holds no state, so one shared instance serves every subscription.
   */
  private static final ErrorHandler2 INSTANCE = new ErrorHandler2();

  private ErrorHandler2() {
  }

  public static rx.functions.Action1 get() {
    return INSTANCE;
  }

  @Override public void call(Object error) {
    MainActivity.logUnreadCountError((Throwable)error);
  }
}
