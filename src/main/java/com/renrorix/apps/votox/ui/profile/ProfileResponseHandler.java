/*
 * Action1 that joins three values fixed at creation, the userId string, a ProgressDialog and a
 * message string, with each value cast to a retrofit Response, and passes all four to
 * activity.onNicknameUpdated. A value that is not a Response throws ClassCastException before the
 * activity is reached.
 */
package com.renrorix.apps.votox.ui.profile;

import android.app.ProgressDialog;

import retrofit.client.Response;

final class ProfileResponseHandler implements rx.functions.Action1 {

  private final MyProfileActivity activity;
  private final String userId;
  private final ProgressDialog progressDialog;
  private final String message;

  private ProfileResponseHandler(MyProfileActivity activity, String userId,
      ProgressDialog progressDialog, String message) {
    this.activity = activity;
    this.userId = userId;
    this.progressDialog = progressDialog;
    this.message = message;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity, String userId,
      ProgressDialog progressDialog, String message) {
    return new ProfileResponseHandler(activity, userId, progressDialog, message);
  }

  @Override public void call(Object o) {
    activity.onNicknameUpdated(userId, progressDialog, message, (Response) o);
  }
}
