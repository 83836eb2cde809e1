/*
 * Captures a user when the dialog is built and, on a button press, passes that user with the
 * dialog and the button index to the activity's onBlockConfirmed.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.DialogInterface;

import com.renrorix.apps.votox.data.model.realm.persist.User;

final class UserDialogClickListener implements DialogInterface.OnClickListener {
  private final ConversationActivity activity;
  /**
   * Held for the listener's lifetime, so every click passes the same user object.
   */
  private final User user;

  private UserDialogClickListener(ConversationActivity activity, User user) {
    this.activity = activity;
    this.user = user;
  }

  public static DialogInterface.OnClickListener create(ConversationActivity activity, User user) {
    return new UserDialogClickListener(activity, user);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onBlockConfirmed(user, dialog, which);
  }
}
