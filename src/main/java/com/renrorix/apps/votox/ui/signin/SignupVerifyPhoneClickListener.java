/*
 * Routes clicks on the sign-up verify-phone view to SignupActivity; the private constructor leaves
 * create as the only way to get an instance.
 */
package com.renrorix.apps.votox.ui.signin;

import android.view.View;

final class SignupVerifyPhoneClickListener implements View.OnClickListener{

    private final SignupActivity activity;

    private SignupVerifyPhoneClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns only the interface type, so callers cannot rely on anything beyond
     * View.OnClickListener.
     */
    public static View.OnClickListener create(SignupActivity activity) {
        return new SignupVerifyPhoneClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked view to onVerifyPhoneClick on the signup activity.
        activity.onVerifyPhoneClick(v);
    }
}
