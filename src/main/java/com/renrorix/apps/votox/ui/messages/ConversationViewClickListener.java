/*
 * Holds only the activity reference and is built through the static factory; each click calls into
 * the activity synchronously, on the thread that dispatches the click.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

/**
 * Forwards the camera rationale's action to retryCameraPermission with the clicked view.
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
    activity.retryCameraPermission(v);
  }
}
