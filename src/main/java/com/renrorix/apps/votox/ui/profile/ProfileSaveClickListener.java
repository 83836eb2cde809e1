/*
 * View.OnClickListener that, on each click, passes the EditText and AlertDialog captured at
 * creation, plus the clicked view, to activity.onNicknameConfirmed. Because the field and dialog
 * are fixed per instance, each listener always reports the dialog it was built with.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;
import android.widget.EditText;

final class ProfileSaveClickListener implements View.OnClickListener {

  private final MyProfileActivity activity;
  private final EditText nameField;
  private final android.support.v7.app.AlertDialog dialog;

  private ProfileSaveClickListener(MyProfileActivity activity, EditText nameField,
      android.support.v7.app.AlertDialog dialog) {
    this.activity = activity;
    this.nameField = nameField;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(MyProfileActivity activity, EditText nameField,
      android.support.v7.app.AlertDialog dialog) {
    return new ProfileSaveClickListener(activity, nameField, dialog);
  }

  @Override public void onClick(View view) {
    activity.onNicknameConfirmed(nameField, dialog, view);
  }
}
