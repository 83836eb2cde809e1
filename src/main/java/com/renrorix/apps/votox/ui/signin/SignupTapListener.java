/*
 * View click listener that passes the clicked view unchanged to the sign-up activity's
 * onBirthdayTextClick; it stores nothing else.
 */
package com.renrorix.apps.votox.ui.signin;

import android.view.View;

final class SignupTapListener implements View.OnClickListener{

    private final SignupActivity activity;

    /**
     * Private; obtained through create.
     */
    private SignupTapListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SignupActivity activity) {
        return new SignupTapListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBirthdayTextClick(v);
    }
}
