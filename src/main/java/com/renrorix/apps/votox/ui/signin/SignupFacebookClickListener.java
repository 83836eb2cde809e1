package com.renrorix.apps.votox.ui.signin;

import android.view.View;

final class SignupFacebookClickListener implements View.OnClickListener{

    private final SignupActivity activity;

    private SignupFacebookClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SignupActivity activity) {
        return new SignupFacebookClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked view to requestFacebookLogin on the signup activity.
        activity.onBirthdayHolderClick(v);
    }
}
