package com.renrorix.apps.votox.ui.signin;

import android.view.View;

final class SignupPasswordClickListener implements View.OnClickListener{

    private final SignupActivity activity;

    private SignupPasswordClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SignupActivity activity) {
        return new SignupPasswordClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked view to onVerifyPhoneClick on the signup activity.
        activity.onVerifyPhoneClick(v);
    }
}
