/*
 * Routes a dialog button click to RateActivity.onRateNowClick.
 */
package com.renrorix.apps.votox.ui.main;

import android.content.DialogInterface;

final class RateConfirmListener implements DialogInterface.OnClickListener {
  private final RateActivity activity;

  private RateConfirmListener(RateActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(RateActivity activity) {
    return new RateConfirmListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // The dialog and the Android button index are forwarded unchanged, so the activity decides
    // what to do with the click.
    activity.onRateNowClick(dialog, which);
  }
}
