package com.renrorix.apps.votox.ui.profile;

import android.content.DialogInterface;

/**
 * Passes dialog and which unchanged to activity.onCountryConfirmed, and keeps a strong reference to
 * the activity.
 */
final class AlertNegativeClickListener implements DialogInterface.OnClickListener {

  private final MyProfileActivity activity;

  private AlertNegativeClickListener(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(MyProfileActivity activity) {
    return new AlertNegativeClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onCountryConfirmed(dialog, which);
  }
}
