/*
 * Forwards a dialog button press, with the dialog and button index as received, to the sign-up
 * activity's onLocationSettingsRetry; it keeps no state of its own.
 */
package com.renrorix.apps.votox.ui.signin;

import android.content.DialogInterface;

final class SignupDialogConfirmListener implements DialogInterface.OnClickListener{

    private final SignupActivity activity;

    /**
     * Private; instances come only from create.
     */
    private SignupDialogConfirmListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SignupActivity activity) {
        return new SignupDialogConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onLocationSettingsRetry(dialog, which);
    }
}
