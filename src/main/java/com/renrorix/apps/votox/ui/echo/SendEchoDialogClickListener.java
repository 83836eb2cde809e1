/*
 * Routes a dialog button click to SendEchoActivity.onDeleteConfirmed with the dialog and button
 * index unchanged; unlike the EchoActivity listeners in this package, its target is
 * SendEchoActivity.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

final class SendEchoDialogClickListener implements DialogInterface.OnClickListener {

    private final SendEchoActivity activity;

    private SendEchoDialogClickListener(SendEchoActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SendEchoActivity activity) {
        return new SendEchoDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDeleteConfirmed(dialog, which);
    }
}
