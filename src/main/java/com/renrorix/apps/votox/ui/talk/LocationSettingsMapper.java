/*
 * Func1 that turns a LocationSettingsResult into an Observable of Location. It asks the fragment
 * for a mapping function built from the captured LocationRequest and then applies that function to
 * the result.
 */
package com.renrorix.apps.votox.ui.talk;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;

import rx.Observable;
import rx.functions.Func1;

final class LocationSettingsMapper implements Func1<LocationSettingsResult, Observable<Location>> {

    private final TalkListFragment fragment;
    private final LocationRequest locationRequest;

    private LocationSettingsMapper(TalkListFragment fragment, LocationRequest locationRequest) {
        this.fragment = fragment;
        this.locationRequest = locationRequest;
    }

    public static Func1<LocationSettingsResult, Observable<Location>> create(TalkListFragment fragment, LocationRequest locationRequest) {
        return new LocationSettingsMapper(fragment, locationRequest);
    }

    @Override
    public Observable<Location> call(LocationSettingsResult locationSettingsResult) {
        // fragment.map is called again for every result, so the inner function is built per result
        // and not once at creation.
        return fragment.map(locationRequest).call(locationSettingsResult);
    }
}
