/*
 * Reports a failure to MyProfileActivity's onUsernameUpdateFailed, pairing the Throwable with the
 * ProgressDialog captured at creation so the activity can act on that dialog.
 */
package com.renrorix.apps.votox.ui.profile;

import android.app.ProgressDialog;

import rx.functions.Action1;

final class UsernameErrorAction implements Action1 {
  private final MyProfileActivity activity;
  private final ProgressDialog dialog;

  private UsernameErrorAction(MyProfileActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static Action1 create(
      MyProfileActivity activity,
      ProgressDialog dialog) {
    return new UsernameErrorAction(activity, dialog);
  }

  @Override public void call(Object obj) {
    // The element is cast to Throwable, which is what an RxJava error callback supplies.
    activity.onUsernameUpdateFailed(dialog, (Throwable) obj);
  }
}
