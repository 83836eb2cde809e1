/*
 * RxJava callback that holds an accuracy flag and a mode, both chosen when the action is created.
 * It forwards each emitted Location with those two values to the fragment's onLocationUpdated.
 */
package com.renrorix.apps.votox.ui.people;

import android.location.Location;

import rx.functions.Action1;

final class LocationAction implements Action1 {
    private final PeopleListFragment fragment;
    private final boolean highAccuracy;
    private final int mode;

    private LocationAction(PeopleListFragment fragment, boolean highAccuracy, int mode) {
        this.fragment = fragment;
        this.highAccuracy = highAccuracy;
        this.mode = mode;
    }

    public static Action1 create(PeopleListFragment fragment, boolean highAccuracy, int mode) {
        return new LocationAction(fragment, highAccuracy, mode);
    }

    @Override
    public void call(Object o) {
        // The cast assumes that every emission is an android.location.Location.
        fragment.onLocationUpdated(highAccuracy, mode, (Location) o);
    }
}
