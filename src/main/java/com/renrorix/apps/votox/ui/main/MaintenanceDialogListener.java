/*
 * Routes a dialog button click to MaintenanceActivity.onOkClick.
 */
package com.renrorix.apps.votox.ui.main;

import android.content.DialogInterface;

final class MaintenanceDialogListener implements DialogInterface.OnClickListener {
  private final MaintenanceActivity activity;

  private MaintenanceDialogListener(MaintenanceActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(MaintenanceActivity activity) {
    return new MaintenanceDialogListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // The dialog and the clicked button index are passed through unchanged, and the activity
    // reference stays held for as long as this listener is kept.
    activity.onOkClick(dialog, which);
  }
}
