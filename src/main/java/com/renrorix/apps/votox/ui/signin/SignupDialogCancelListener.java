/*
 * Forwards a dialog button press, with its dialog and button index unchanged, to the sign-up
 * activity's onLocationDialogDismissed; it holds no state beyond that activity.
 */
package com.renrorix.apps.votox.ui.signin;

import android.content.DialogInterface;

final class SignupDialogCancelListener implements DialogInterface.OnClickListener{

    private final SignupActivity activity;

    /**
     * Private; instances come only from create.
     */
    private SignupDialogCancelListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SignupActivity activity) {
        return new SignupDialogCancelListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onLocationDialogDismissed(dialog, which);
    }
}
