/*
 * Action1 that hands the ProgressDialog captured at creation and each emitted value, without a
 * cast, to activity.onSignedOut, so the value reaches that method as an Object whatever its type.
 */
package com.renrorix.apps.votox.ui.profile;

import android.app.ProgressDialog;

final class ProfileProgressDismissConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;
  private final ProgressDialog progressDialog;

  private ProfileProgressDismissConsumer(MyProfileActivity activity, ProgressDialog progressDialog) {
    this.activity = activity;
    this.progressDialog = progressDialog;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity, ProgressDialog progressDialog) {
    return new ProfileProgressDismissConsumer(activity, progressDialog);
  }

  @Override public void call(Object o) {
    activity.onSignedOut(progressDialog, o);
  }
}
