package com.renrorix.apps.votox.ui.profile;

import android.content.DialogInterface;

/**
 * Passes dialog and which unchanged to activity.onSignOutConfirmed, and keeps a strong
 * reference to the activity.
 */
final class AlertPositiveClickListener implements DialogInterface.OnClickListener {

  private final MyProfileActivity activity;

  private AlertPositiveClickListener(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(MyProfileActivity activity) {
    return new AlertPositiveClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onSignOutConfirmed(dialog, which);
  }
}
