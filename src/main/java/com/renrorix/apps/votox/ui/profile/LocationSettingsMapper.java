/*
 * Maps each LocationSettingsResult in an RxJava stream through MyProfileActivity's
 * checkLocationSettings, pairing it with the LocationRequest fixed at creation, and the activity's
 * return value becomes the next element.
 */
package com.renrorix.apps.votox.ui.profile;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;

import rx.functions.Func1;

final class LocationSettingsMapper implements Func1 {
  private final MyProfileActivity activity;
  private final LocationRequest request;

  private LocationSettingsMapper(MyProfileActivity activity, LocationRequest request) {
    this.activity = activity;
    this.request = request;
  }

  public static Func1 create(
      MyProfileActivity activity,
      LocationRequest request) {
    return new LocationSettingsMapper(activity, request);
  }

  @Override
  public Object call(Object status) {
    // The same request object is reused for every emitted result, and a non-LocationSettingsResult
    // element fails the cast.
    return activity.checkLocationSettings(request, (LocationSettingsResult) status);
  }
}
