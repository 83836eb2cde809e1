/*
 * View click listener that forwards the clicked view, as given, to the sign-up activity's
 * onBirthdayIconClick; it holds only that activity.
 */
package com.renrorix.apps.votox.ui.signin;

import android.view.View;

final class SignupSecondaryTapListener implements View.OnClickListener{

    private final SignupActivity activity;

    /**
     * Private; instances come from create.
     */
    private SignupSecondaryTapListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SignupActivity activity) {
        return new SignupSecondaryTapListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBirthdayIconClick(v);
    }
}
