/*
 * Forwards a dialog button click to EchoActivity.onEchoUpgradeConfirmed with the dialog and button
 * index unchanged; the constructor is private, so the static create factory is the only way to
 * build one.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

final class EchoCancelDialogListener implements DialogInterface.OnClickListener {

    private final EchoActivity activity;

    private EchoCancelDialogListener(EchoActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(EchoActivity activity) {
        return new EchoCancelDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onEchoUpgradeConfirmed(dialog, which);
    }
}
