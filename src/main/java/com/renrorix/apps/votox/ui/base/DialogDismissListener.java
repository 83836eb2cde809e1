/*
 * Dismiss listener that holds one BaseDialogActivity and forwards each dismissal to its
 * onDialogDismissed, which finishes that activity.
 */
package com.renrorix.apps.votox.ui.base;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    private final BaseDialogActivity activity;

    private DialogDismissListener(BaseDialogActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(BaseDialogActivity activity) {
        return new DialogDismissListener(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.onDialogDismissed(dialog);
    }
}
