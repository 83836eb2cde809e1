/*
 * Lets a dialog button click reach EchoActivity without the activity implementing the listener
 * itself; instances come only from create, and each holds a final reference to the activity it
 * calls.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

/**
 * Passes the dialog and the pressed button index unchanged to onRecordDeleteConfirmed.
 */
final class EchoConfirmDialogListener implements DialogInterface.OnClickListener {

    private final EchoActivity activity;

    private EchoConfirmDialogListener(EchoActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(EchoActivity activity) {
        return new EchoConfirmDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRecordDeleteConfirmed(dialog, which);
    }
}
