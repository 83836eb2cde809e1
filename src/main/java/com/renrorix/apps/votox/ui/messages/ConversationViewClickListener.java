package com.renrorix.apps.votox.ui.messages;

import android.view.View;

/**
 * Forwards attach clicks to handleAttachClick with the clicked view.
 */
final class ConversationViewClickListener implements View.OnClickListener {
  private final ConversationActivity activity;

  private ConversationViewClickListener(ConversationActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ConversationActivity activity) {
    return new ConversationViewClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.handleAttachClick(v);
  }
}
