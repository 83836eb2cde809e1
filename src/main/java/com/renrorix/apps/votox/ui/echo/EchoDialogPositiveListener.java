/*
 * Sends a dialog button click to EchoActivity.onExpiredConfirmed along with the dialog and the
 * button index, leaving the choice of action per button to the activity; instances are built only
 * through create.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

final class EchoDialogPositiveListener implements DialogInterface.OnClickListener {

    private final EchoActivity activity;

    private EchoDialogPositiveListener(EchoActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(EchoActivity activity) {
        return new EchoDialogPositiveListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onExpiredConfirmed(dialog, which);
    }
}
