/*
 * Relays a view click to MyProfileActivity's onSetUsernameClick along with the EditText and
 * AlertDialog captured at creation, so the activity can read the input and handle the dialog in
 * one call.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;
import android.widget.EditText;

final class SaveUsernameClickListener implements View.OnClickListener {
  private final MyProfileActivity activity;
  private final EditText input;
  private final android.support.v7.app.AlertDialog dialog;

  private SaveUsernameClickListener(MyProfileActivity activity, EditText input, android.support.v7.app.AlertDialog dialog) {
    this.activity = activity;
    this.input = input;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(
      MyProfileActivity activity,
      EditText input,
      android.support.v7.app.AlertDialog dialog) {
    return new SaveUsernameClickListener(activity, input, dialog);
  }

  @Override
  public void onClick(View v) {
    // The input and dialog are fixed per listener, so each dialog needs its own instance. The
    // clicked view is passed along as well.
    activity.onSetUsernameClick(input, dialog, v);
  }
}
