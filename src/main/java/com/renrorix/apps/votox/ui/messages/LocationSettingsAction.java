/*
 * Rx callback bound to one SendMessageActivity, so that activity handles each location settings
 * check result from the stream it is subscribed to.
 */
package com.renrorix.apps.votox.ui.messages;

import com.google.android.gms.location.LocationSettingsResult;

import rx.functions.Action1;

/**
 * Passes each LocationSettingsResult to resolveLocationSettings. Any other value throws ClassCastException.
 */
final class LocationSettingsAction implements Action1 {
    /**
     * The activity is held by a strong reference, so it stays reachable for as long as this
     * callback is.
     */
    private final SendMessageActivity activity;

    private LocationSettingsAction(final SendMessageActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final SendMessageActivity activity) {
        return new LocationSettingsAction(activity);
    }

    @Override
    public void call(final Object o) {
        activity.resolveLocationSettings((LocationSettingsResult) o);
    }
}
