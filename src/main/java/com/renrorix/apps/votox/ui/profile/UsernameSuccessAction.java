/*
 * Passes each UsernameResponse emitted by an RxJava stream to MyProfileActivity's
 * onUsernameUpdated, along with the ProgressDialog captured at creation.
 */
package com.renrorix.apps.votox.ui.profile;

import android.app.ProgressDialog;

import com.renrorix.apps.votox.data.model.json.response.UsernameResponse;

import rx.functions.Action1;

final class UsernameSuccessAction implements Action1 {
  private final MyProfileActivity activity;
  private final ProgressDialog dialog;

  private UsernameSuccessAction(MyProfileActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static Action1 create(
      MyProfileActivity activity,
      ProgressDialog dialog) {
    return new UsernameSuccessAction(activity, dialog);
  }

  @Override public void call(Object obj) {
    // A non-UsernameResponse element fails the cast with ClassCastException. The same dialog
    // instance is handed over on every emission.
    activity.onUsernameUpdated(dialog, (UsernameResponse) obj);
  }
}
