package com.renrorix.apps.votox.ui.signin;

import android.view.View;

final class SignupGoogleClickListener implements View.OnClickListener{

    private final SignupActivity activity;

    private SignupGoogleClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SignupActivity activity) {
        return new SignupGoogleClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked view to requestGoogleLogin on the signup activity.
        activity.onLocationRetryClick(v);
    }
}
