package com.renrorix.apps.votox.ui.main;

import android.location.Location;

import com.renrorix.location.LocationProvider;

final class LocationFunction implements rx.c.f {
  private final LocationProvider locator;

  private LocationFunction(LocationProvider locator) {
    this.locator = locator;
  }

  public static rx.c.f create(LocationProvider locator) {
    return new LocationFunction(locator);
  }

  /**
   * Maps each emitted Location to whatever locator.locate returns. Non-Location input fails the
   * cast.
   */
  @Override public Object a(Object location) {
    return this.locator.locate((Location)location);
  }
}
