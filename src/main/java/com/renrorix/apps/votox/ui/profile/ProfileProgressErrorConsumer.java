/*
 * Action1 that passes the ProgressDialog captured at creation and each value, cast to Throwable,
 * to activity.onNicknameUpdateFailed; a value of any other type throws ClassCastException before
 * the activity is called.
 */
package com.renrorix.apps.votox.ui.profile;

import android.app.ProgressDialog;

final class ProfileProgressErrorConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;
  private final ProgressDialog progressDialog;

  private ProfileProgressErrorConsumer(MyProfileActivity activity, ProgressDialog progressDialog) {
    this.activity = activity;
    this.progressDialog = progressDialog;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity, ProgressDialog progressDialog) {
    return new ProfileProgressErrorConsumer(activity, progressDialog);
  }

  @Override public void call(Object o) {
    activity.onNicknameUpdateFailed(progressDialog, (Throwable) o);
  }
}
