/*
 * Adapts the sign-up birthday holder's clicks to SignupActivity; the private constructor leaves
 * create as the only way to get one.
 */
package com.renrorix.apps.votox.ui.signin;

import android.view.View;

final class SignupBirthdayClickListener implements View.OnClickListener{

    private final SignupActivity activity;

    private SignupBirthdayClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns only the interface type, so callers cannot rely on anything beyond
     * View.OnClickListener.
     */
    public static View.OnClickListener create(SignupActivity activity) {
        return new SignupBirthdayClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked view to onBirthdayHolderClick on the signup activity.
        activity.onBirthdayHolderClick(v);
    }
}
