package com.renrorix.apps.votox.ui.messages;

/**
 * Defers refreshMessageList for the captured activity so it can be posted as a Runnable.
 */
final class BaseConversationActivityRunnable implements Runnable {
  private final BaseConversationActivity activity;

  private BaseConversationActivityRunnable(BaseConversationActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(BaseConversationActivity activity) {
    return new BaseConversationActivityRunnable(activity);
  }

  @Override
  public void run() {
    activity.refreshMessageList();
  }
}
