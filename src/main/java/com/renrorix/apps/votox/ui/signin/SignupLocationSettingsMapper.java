/*
 * RxJava mapping function that turns each location-settings result into the value returned by the
 * sign-up activity's getLocationUpdates, using the location request captured at creation.
 */
package com.renrorix.apps.votox.ui.signin;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;

final class SignupLocationSettingsMapper implements rx.functions.Func1{

    private final SignupActivity activity;
    /**
     * The same request is reused for every result this function maps.
     */
    private final LocationRequest request;

    private SignupLocationSettingsMapper(SignupActivity activity, LocationRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public static rx.functions.Func1 create(SignupActivity activity, LocationRequest request) {
        return new SignupLocationSettingsMapper(activity, request);
    }

    @Override
    public Object call(Object arg) {
        return activity.getLocationUpdates(request, (LocationSettingsResult) arg);
    }
}
