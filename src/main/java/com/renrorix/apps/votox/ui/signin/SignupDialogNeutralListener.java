/*
 * Forwards a dialog button press, with its dialog and button index unchanged, to the sign-up
 * activity's onExitConfirmed; it stores nothing but that activity.
 */
package com.renrorix.apps.votox.ui.signin;

import android.content.DialogInterface;

final class SignupDialogNeutralListener implements DialogInterface.OnClickListener{

    private final SignupActivity activity;

    /**
     * Private; instances come only from create.
     */
    private SignupDialogNeutralListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SignupActivity activity) {
        return new SignupDialogNeutralListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onExitConfirmed(dialog, which);
    }
}
