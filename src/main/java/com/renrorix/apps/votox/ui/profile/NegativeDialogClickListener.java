/*
 * Routes a dialog button click to MyProfileActivity's onDeleteBirthdayConfirmed, passing the
 * dialog and the which code through unchanged.
 */
package com.renrorix.apps.votox.ui.profile;

import android.content.DialogInterface;

final class NegativeDialogClickListener implements DialogInterface.OnClickListener {
  private final MyProfileActivity activity;

  private NegativeDialogClickListener(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(
      MyProfileActivity activity) {
    return new NegativeDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The which value is whatever DialogInterface reports, such as BUTTON_NEGATIVE when the
    // listener is set on the negative button.
    activity.onDeleteBirthdayConfirmed(dialog, which);
  }
}
