/*
 * Turns a view click into a call to MyProfileActivity's requestStoragePermission, passing the
 * clicked view along.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

final class ProfileLogoutClickListener implements View.OnClickListener {
  private final MyProfileActivity activity;

  private ProfileLogoutClickListener(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyProfileActivity activity) {
    return new ProfileLogoutClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    // The activity captured at creation receives every click this listener gets.
    activity.requestStoragePermission(v);
  }
}
