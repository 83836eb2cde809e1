/*
 * Routes a dialog button click to MyProfileActivity's onDeleteLocationConfirmed, passing the
 * dialog and the which code through unchanged.
 */
package com.renrorix.apps.votox.ui.profile;

import android.content.DialogInterface;

final class PositiveDialogClickListener implements DialogInterface.OnClickListener {
  private final MyProfileActivity activity;

  private PositiveDialogClickListener(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(
      MyProfileActivity activity) {
    return new PositiveDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The which value is whatever DialogInterface reports, such as BUTTON_POSITIVE when the
    // listener is set on the positive button.
    activity.onDeleteLocationConfirmed(dialog, which);
  }
}
