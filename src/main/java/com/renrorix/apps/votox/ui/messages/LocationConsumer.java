/*
 * Rx callback that stores each emitted Location in the session through updateLocation. A value
 * that is not a Location throws ClassCastException, while null passes the cast.
 */
package com.renrorix.apps.votox.ui.messages;

import android.location.Location;

import com.renrorix.apps.votox.data.SessionManager;

import rx.functions.Action1;

final class LocationConsumer implements Action1 {
    private final SessionManager dataProvider;

    private LocationConsumer(final SessionManager dataProvider) {
        this.dataProvider = dataProvider;
    }

    public static Action1 create(final SessionManager dataProvider) {
        return new LocationConsumer(dataProvider);
    }

    @Override
    public void call(final Object o) {
        dataProvider.updateLocation((Location) o);
    }
}
