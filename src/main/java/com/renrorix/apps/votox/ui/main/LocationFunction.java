/*
 * RxJava mapping function that casts each emitted value to Location, passes it to
 * LocationProvider.locate, and emits that method's result as the next value.
 */
package com.renrorix.apps.votox.ui.main;

import android.location.Location;

import com.renrorix.location.LocationProvider;

final class LocationFunction implements rx.functions.Func1 {
  private final LocationProvider locator;

  private LocationFunction(LocationProvider locator) {
    this.locator = locator;
  }

  public static rx.functions.Func1 create(LocationProvider locator) {
    return new LocationFunction(locator);
  }

  @Override public Object call(Object location) {
    // A value that is not a Location throws ClassCastException here.
    return this.locator.locate((Location)location);
  }
}
