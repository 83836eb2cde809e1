/*
 * RxJava callback that casts each emitted value to a location-settings result and hands it to the
 * sign-up activity's resolveLocationSettings.
 */
package com.renrorix.apps.votox.ui.signin;

import com.google.android.gms.location.LocationSettingsResult;

final class SignupLocationResultListener implements rx.functions.Action1{

    private final SignupActivity activity;

    private SignupLocationResultListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SignupActivity activity) {
        return new SignupLocationResultListener(activity);
    }

    @Override
    public void call(Object arg) {
        // Any other value type raises ClassCastException.
        activity.resolveLocationSettings((LocationSettingsResult) arg);
    }
}
