/*
 * Routes a dialog button click to EchoActivity.onUpgradeConfirmed with the dialog and button index
 * unchanged, so the activity decides what each button means; only the activity reference is kept.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

final class EchoDialogDismissListener implements DialogInterface.OnClickListener {

    private final EchoActivity activity;

    private EchoDialogDismissListener(EchoActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(EchoActivity activity) {
        return new EchoDialogDismissListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onUpgradeConfirmed(dialog, which);
    }
}
