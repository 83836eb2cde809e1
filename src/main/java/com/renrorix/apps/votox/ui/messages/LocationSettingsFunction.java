/*
 * Rx mapping step created for one location request. Its return value takes the place of the
 * settings result in the chain, so what later steps see depends entirely on
 * requestLocationUpdates.
 */
package com.renrorix.apps.votox.ui.messages;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;

import rx.functions.Func1;

/**
 * Keeps the LocationRequest with the activity so both reach requestLocationUpdates with each
 * LocationSettingsResult. Returns whatever requestLocationUpdates returns.
 */
final class LocationSettingsFunction implements Func1 {
    private final SendMessageActivity activity;
    /**
     * Fixed at creation, so every result this function maps is paired with the same request. A
     * different request needs a new function.
     */
    private final LocationRequest request;

    private LocationSettingsFunction(final SendMessageActivity activity, final LocationRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public static Func1 create(final SendMessageActivity activity, final LocationRequest request) {
        return new LocationSettingsFunction(activity, request);
    }

    @Override
    public Object call(final Object o) {
        // A value that is not a LocationSettingsResult throws ClassCastException here, while null
        // passes the cast.
        return activity.requestLocationUpdates(request, (LocationSettingsResult) o);
    }
}
