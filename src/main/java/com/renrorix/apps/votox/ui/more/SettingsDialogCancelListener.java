/*
 * Dialog button listener that passes the dialog and the clicked button value straight to the
 * activity's performDeleteAccount, adding no logic of its own.
 */
package com.renrorix.apps.votox.ui.more;

import android.content.DialogInterface;

final class SettingsDialogCancelListener implements DialogInterface.OnClickListener {

    private final SettingsActivity activity;

    private SettingsDialogCancelListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SettingsActivity activity) {
        return new SettingsDialogCancelListener(activity);
    }

    @Override public void onClick(DialogInterface p1, int p2) {
        activity.performDeleteAccount(p1, p2);
    }
}
