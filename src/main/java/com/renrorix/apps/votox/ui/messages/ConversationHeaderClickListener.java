/*
 * Wraps a ConversationActivity as a View.OnClickListener; the private constructor means instances
 * come only from create, and each click calls straight into the activity on whatever thread
 * dispatches it.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

/**
 * Forwards the storage rationale's action to retryStoragePermission with the clicked view.
 */
final class ConversationHeaderClickListener implements View.OnClickListener {
  private final ConversationActivity activity;

  private ConversationHeaderClickListener(ConversationActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ConversationActivity activity) {
    return new ConversationHeaderClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.retryStoragePermission(v);
  }
}
