/*
 * Forwards a dialog button press, with the dialog and button index as received, to the sign-up
 * activity's onRationaleAccepted; nothing else is held.
 */
package com.renrorix.apps.votox.ui.signin;

import android.content.DialogInterface;

final class SignupDialogNegativeListener implements DialogInterface.OnClickListener{

    private final SignupActivity activity;

    /**
     * Private; instances come only from create.
     */
    private SignupDialogNegativeListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SignupActivity activity) {
        return new SignupDialogNegativeListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRationaleAccepted(dialog, which);
    }
}
