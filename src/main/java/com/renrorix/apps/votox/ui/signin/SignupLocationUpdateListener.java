/*
 * RxJava callback that stores each emitted Location through the session manager's updateLocation.
 */
package com.renrorix.apps.votox.ui.signin;

import android.location.Location;

import com.renrorix.apps.votox.data.SessionManager;

final class SignupLocationUpdateListener implements rx.functions.Action1{

    /**
     * Only the session manager is held; this callback keeps no activity reference.
     */
    private final SessionManager dataManager;

    private SignupLocationUpdateListener(SessionManager dataManager) {
        this.dataManager = dataManager;
    }

    public static rx.functions.Action1 create(SessionManager dataManager) {
        return new SignupLocationUpdateListener(dataManager);
    }

    @Override
    public void call(Object arg) {
        dataManager.updateLocation((Location) arg);
    }
}
