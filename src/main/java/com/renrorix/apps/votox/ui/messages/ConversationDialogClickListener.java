/*
 * Binds a boolean fixed at creation to a dialog button click and forwards it, with the dialog and
 * the pressed button index, to the activity's onCallConfirmed.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.DialogInterface;

final class ConversationDialogClickListener implements DialogInterface.OnClickListener {
  private final ConversationActivity activity;
  /**
   * Set once in the constructor, so each listener instance always passes the same value.
   */
  private final boolean flag;

  private ConversationDialogClickListener(ConversationActivity activity, boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  public static DialogInterface.OnClickListener create(ConversationActivity activity, boolean flag) {
    return new ConversationDialogClickListener(activity, flag);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onCallConfirmed(flag, dialog, which);
  }
}
