/*
 * Turns a dialog button click into a call to EchoActivity.onDeletedConfirmed, passing the dialog
 * and button index as received; the private constructor leaves create as the only factory.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

final class EchoDeleteDialogListener implements DialogInterface.OnClickListener {

    private final EchoActivity activity;

    private EchoDeleteDialogListener(EchoActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(EchoActivity activity) {
        return new EchoDeleteDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDeletedConfirmed(dialog, which);
    }
}
