/*
 * Rx mapping step that turns each emitted Location into whatever the location provider's
 * getAddress returns. Later steps receive that result instead of the raw fix, and a non-Location
 * value throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.messages;

import android.location.Location;

import com.renrorix.location.LocationProvider;

import rx.functions.Func1;

final class LocationMapFunction implements Func1 {
    private final LocationProvider locationHelper;

    private LocationMapFunction(final LocationProvider locationHelper) {
        this.locationHelper = locationHelper;
    }

    public static Func1 create(final LocationProvider locationHelper) {
        return new LocationMapFunction(locationHelper);
    }

    @Override
    public Object call(final Object o) {
        return locationHelper.getAddress((Location) o);
    }
}
