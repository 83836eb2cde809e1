/*
 * Location consumer whose extra context is carried inside this object rather than in the emitted
 * value.
 */
package com.renrorix.apps.votox.ui.talk;

import android.location.Location;

import rx.functions.Action1;

/**
 * On each location, calls locationUpdateAction with the refreshing flag and position captured at
 * creation.
 */
final class TalkLocationCallback implements Action1<Location> {

    private final TalkListFragment fragment;
    private final boolean refreshing;
    private final int position;

    private TalkLocationCallback(TalkListFragment fragment, boolean refreshing, int position) {
        this.fragment = fragment;
        this.refreshing = refreshing;
        this.position = position;
    }

    public static Action1<Location> create(TalkListFragment fragment, boolean refreshing, int position) {
        return new TalkLocationCallback(fragment, refreshing, position);
    }

    @Override
    public void call(Location location) {
        // locationUpdateAction is built for each location. For example, with refreshing true and
        // position 0, every emitted fix is handled with those same two values.
        fragment.locationUpdateAction(refreshing, position).call(location);
    }
}
