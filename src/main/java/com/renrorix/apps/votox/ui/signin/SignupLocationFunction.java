/*
 * RxJava mapping function that turns each emitted Location into whatever the location provider's
 * resolveLocation returns.
 */
package com.renrorix.apps.votox.ui.signin;

import android.location.Location;

import com.renrorix.location.LocationProvider;

final class SignupLocationFunction implements rx.functions.Func1{

    /**
     * Holds the provider rather than the activity, so the mapping depends only on that provider.
     */
    private final LocationProvider locationHelper;

    private SignupLocationFunction(LocationProvider locationHelper) {
        this.locationHelper = locationHelper;
    }

    public static rx.functions.Func1 create(LocationProvider locationHelper) {
        return new SignupLocationFunction(locationHelper);
    }

    @Override
    public Object call(Object arg) {
        return locationHelper.resolveLocation((Location) arg);
    }
}
