package com.renrorix.apps.votox.ui.signin;

import android.location.Location;

import com.renrorix.location.LocationProvider;

final class SignupLocationFunction implements rx.c.f{

    private final LocationProvider locationHelper;

    private SignupLocationFunction(LocationProvider locationHelper) {
        this.locationHelper = locationHelper;
    }

    public static rx.c.f create(LocationProvider locationHelper) {
        return new SignupLocationFunction(locationHelper);
    }

    @Override
    public Object a(Object arg) {
        // Maps each Location through resolveLocation. The result replaces the location downstream.
        return locationHelper.resolveLocation((Location) arg);
    }
}
