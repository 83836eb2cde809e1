/*
 * Action1 that stores each received Location in the SessionManager through updateLocation. It
 * holds only that manager and no fragment.
 */
package com.renrorix.apps.votox.ui.talk;

import android.location.Location;

import com.renrorix.apps.votox.data.SessionManager;

import rx.functions.Action1;

final class LocationUpdateCallback implements Action1<Location> {

    private final SessionManager repository;

    private LocationUpdateCallback(SessionManager repository) {
        this.repository = repository;
    }

    public static Action1<Location> create(SessionManager repository) {
        return new LocationUpdateCallback(repository);
    }

    @Override
    public void call(Location location) {
        repository.updateLocation(location);
    }
}
