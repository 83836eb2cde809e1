package com.renrorix.apps.votox.ui.main;

final class UnreadCountErrorAction implements rx.functions.Action1 {
  /**
   * Holds no state, so one shared instance serves every subscription.
   */
  private static final UnreadCountErrorAction INSTANCE = new UnreadCountErrorAction();

  private UnreadCountErrorAction() {
  }

  public static rx.functions.Action1 get() {
    return INSTANCE;
  }

  @Override public void call(Object error) {
    MainActivity.logUnreadCountError((Throwable)error);
  }
}
