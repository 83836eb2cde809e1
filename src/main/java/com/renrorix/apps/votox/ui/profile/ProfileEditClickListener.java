/*
 * Turns a view click into a call to MyProfileActivity's requestLocationPermission, passing the
 * clicked view along.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

final class ProfileEditClickListener implements View.OnClickListener {
  private final MyProfileActivity activity;

  private ProfileEditClickListener(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyProfileActivity activity) {
    return new ProfileEditClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // The activity captured at creation receives every click this listener gets.
    activity.requestLocationPermission(view);
  }
}
