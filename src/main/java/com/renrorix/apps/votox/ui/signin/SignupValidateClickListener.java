/*
 * View click listener that sends the clicked view unchanged to the sign-up activity's
 * onPhoneIconClick; it holds only that activity.
 */
package com.renrorix.apps.votox.ui.signin;

import android.view.View;

final class SignupValidateClickListener implements View.OnClickListener {

    private final SignupActivity activity;

    /**
     * Private; instances come from create.
     */
    private SignupValidateClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SignupActivity activity) {
        return new SignupValidateClickListener(activity);
    }

    @Override
    public void onClick(View v) {
      activity.onPhoneIconClick(v);
    }
}
