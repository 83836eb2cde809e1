/*
 * Adapts a dialog button click to the activity: each click passes the dialog and the pressed
 * button index straight to EchoActivity.onDeleteConfirmed, and the only state kept is the activity
 * reference.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

final class EchoActivityDialogClickListener implements DialogInterface.OnClickListener {

    private final EchoActivity activity;

    private EchoActivityDialogClickListener(EchoActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(EchoActivity activity) {
        return new EchoActivityDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDeleteConfirmed(dialog, which);
    }
}
