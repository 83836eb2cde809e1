/*
 * Adapts a dialog button click to MainActivity.confirmCountryChange.
 */
package com.renrorix.apps.votox.ui.main;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
  private final MainActivity activity;

  private DialogClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(MainActivity activity) {
    return new DialogClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // The dialog and the Android button or item index are passed through unchanged, so the
    // activity decides what each button means.
    activity.confirmCountryChange(dialog, which);
  }
}
