/*
 * Adapts a LocationProvider into an RxJava mapping function that turns each emitted Location into
 * whatever the provider's map returns.
 */
package com.renrorix.apps.votox.ui.profile;

import android.location.Location;

import com.renrorix.location.LocationProvider;

import rx.functions.Func1;

final class LocationMapper implements Func1 {
  private final LocationProvider mapper;

  private LocationMapper(LocationProvider mapper) {
    this.mapper = mapper;
  }

  public static Func1 create(LocationProvider mapper) {
    return new LocationMapper(mapper);
  }

  @Override public Object call(Object obj) {
    // The cast throws ClassCastException if the stream emits anything other than a Location.
    return mapper.map((Location) obj);
  }
}
