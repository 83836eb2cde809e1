/*
 * RxJava Action1 that passes each LocationSettingsResult to the fragment's
 * resolveLocationSettings. It keeps a strong reference to the fragment for as long as this
 * callback is held.
 */
package com.renrorix.apps.votox.ui.talk;

import com.google.android.gms.location.LocationSettingsResult;

import rx.functions.Action1;

final class LocationSettingsCallback implements Action1<LocationSettingsResult> {

    private final TalkListFragment fragment;

    private LocationSettingsCallback(TalkListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<LocationSettingsResult> create(TalkListFragment fragment) {
        return new LocationSettingsCallback(fragment);
    }

    @Override
    public void call(LocationSettingsResult locationSettingsResult) {
        fragment.resolveLocationSettings(locationSettingsResult);
    }
}
