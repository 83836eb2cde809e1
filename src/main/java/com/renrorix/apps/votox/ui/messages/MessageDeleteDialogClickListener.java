/*
 * Captures a message and its list position when the dialog is built; on a button press it hands
 * both, with the dialog and the button index, to the activity's onResendConfirmed.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.DialogInterface;

import com.renrorix.apps.votox.data.model.realm.persist.Message;

final class MessageDeleteDialogClickListener implements DialogInterface.OnClickListener {
  private final ConversationActivity activity;
  private final Message message;
  /**
   * Fixed at creation and not refreshed if the list changes before the click.
   */
  private final int position;

  private MessageDeleteDialogClickListener(ConversationActivity activity, Message message,
      int position) {
    this.activity = activity;
    this.message = message;
    this.position = position;
  }

  public static DialogInterface.OnClickListener create(ConversationActivity activity, Message message, int position) {
    return new MessageDeleteDialogClickListener(activity, message, position);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onResendConfirmed(message, position, dialog, which);
  }
}
