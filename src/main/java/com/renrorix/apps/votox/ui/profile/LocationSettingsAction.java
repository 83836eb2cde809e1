/*
 * Forwards each LocationSettingsResult emitted by an RxJava stream to MyProfileActivity's
 * onLocationSettingsResult, using the activity captured at creation.
 */
package com.renrorix.apps.votox.ui.profile;

import com.google.android.gms.location.LocationSettingsResult;

import rx.functions.Action1;

final class LocationSettingsAction implements Action1 {
  private final MyProfileActivity activity;

  private LocationSettingsAction(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(
      MyProfileActivity activity) {
    return new LocationSettingsAction(activity);
  }

  @Override
  public void call(Object locationSettingsResult) {
    // Elements arrive as raw Objects, so a value of another type fails the cast with
    // ClassCastException.
    activity.onLocationSettingsResult((LocationSettingsResult) locationSettingsResult);
  }
}
