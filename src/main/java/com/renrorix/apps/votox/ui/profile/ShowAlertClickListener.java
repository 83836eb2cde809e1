/*
 * Relays a view click to MyProfileActivity's launchGalleryIfPermitted together with the
 * AlertDialog captured at creation, so the activity can act on that dialog when the click arrives.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

final class ShowAlertClickListener implements View.OnClickListener {
  private final MyProfileActivity activity;
  private final android.support.v7.app.AlertDialog dialog;

  private ShowAlertClickListener(MyProfileActivity activity, android.support.v7.app.AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(
      MyProfileActivity activity,
      android.support.v7.app.AlertDialog dialog) {
    return new ShowAlertClickListener(activity, dialog);
  }

  @Override
  public void onClick(View v) {
    // The dialog is fixed per listener, so each dialog needs its own instance.
    activity.launchGalleryIfPermitted(dialog, v);
  }
}
