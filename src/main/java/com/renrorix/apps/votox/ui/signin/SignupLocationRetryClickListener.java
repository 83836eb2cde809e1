/*
 * Routes clicks on the sign-up location retry view to SignupActivity; the private constructor
 * leaves create as the only way to get an instance.
 */
package com.renrorix.apps.votox.ui.signin;

import android.view.View;

final class SignupLocationRetryClickListener implements View.OnClickListener{

    private final SignupActivity activity;

    private SignupLocationRetryClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns only the interface type, so callers cannot rely on anything beyond
     * View.OnClickListener.
     */
    public static View.OnClickListener create(SignupActivity activity) {
        return new SignupLocationRetryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked view to onLocationRetryClick on the signup activity.
        activity.onLocationRetryClick(v);
    }
}
