/*
 * RxJava mapping function that takes a LocationSettingsResult and pairs it with a fixed
 * LocationRequest. It returns whatever the fragment's requestLocationUpdates gives back.
 */
package com.renrorix.apps.votox.ui.people;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;

import rx.functions.Func1;

final class LocationRequestFunc implements Func1 {
  private final PeopleListFragment fragment;
  private final LocationRequest request;

  private LocationRequestFunc(PeopleListFragment fragment, LocationRequest request) {
    this.fragment = fragment;
    this.request = request;
  }

  public static Func1 create(PeopleListFragment fragment, LocationRequest request) {
    return new LocationRequestFunc(fragment, request);
  }

  /**
   * The returned object becomes this function's output for the operator that applies it, so its
   * type must match what that operator expects.
   */
  @Override public Object call(Object o) {
    return fragment.requestLocationUpdates(request, (LocationSettingsResult) o);
  }
}
