/*
 * Dialog click callback that holds an EchoActivity and passes every click, with the dialog and
 * clicked button index, to its onDeleteConfirmed method.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

final class EchoDialogClickListener implements DialogInterface.OnClickListener {

    private final EchoActivity activity;

    private EchoDialogClickListener(EchoActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(EchoActivity activity) {
        return new EchoDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.onDeleteConfirmed(dialogInterface, i);
    }
}
