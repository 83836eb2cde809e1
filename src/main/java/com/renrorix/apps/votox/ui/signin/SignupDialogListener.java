/*
 * Forwards a dialog button press, with its dialog and button index, to the sign-up activity's
 * openMainActivity; the only state it holds is that activity.
 */
package com.renrorix.apps.votox.ui.signin;

import android.content.DialogInterface;

final class SignupDialogListener implements DialogInterface.OnClickListener{

    private final SignupActivity activity;

    /**
     * Private; instances come only from create.
     */
    private SignupDialogListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SignupActivity activity) {
        return new SignupDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openMainActivity(dialog, which);
    }
}
