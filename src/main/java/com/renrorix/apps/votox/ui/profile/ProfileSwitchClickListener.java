/*
 * Relays a view click to MyProfileActivity's launchCameraIfPermitted together with the AlertDialog
 * captured at creation, so the activity can act on that dialog when the click arrives.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

final class ProfileSwitchClickListener implements View.OnClickListener {
  private final MyProfileActivity activity;
  private final android.support.v7.app.AlertDialog dialog;

  private ProfileSwitchClickListener(MyProfileActivity activity, android.support.v7.app.AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(
      MyProfileActivity activity,
      android.support.v7.app.AlertDialog dialog) {
    return new ProfileSwitchClickListener(activity, dialog);
  }

  @Override
  public void onClick(View v) {
    // The dialog is fixed per listener, so each dialog needs its own instance.
    activity.launchCameraIfPermitted(dialog, v);
  }
}
