/*
 * Routes clicks on the sign-up phone-permission retry to SignupActivity; the private constructor
 * leaves create as the only way to get an instance.
 */
package com.renrorix.apps.votox.ui.signin;

import android.view.View;

final class SignupPhonePermissionClickListener implements View.OnClickListener{

    private final SignupActivity activity;

    private SignupPhonePermissionClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns only the interface type, so callers cannot rely on anything beyond
     * View.OnClickListener.
     */
    public static View.OnClickListener create(SignupActivity activity) {
        return new SignupPhonePermissionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked view to retryPhonePermission on the signup activity.
        activity.retryPhonePermission(v);
    }
}
