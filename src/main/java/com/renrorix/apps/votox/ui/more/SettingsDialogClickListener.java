/*
 * Dialog button listener that hands the dialog and the button value to the activity's
 * performSignOut unchanged; because the constructor is private, create is the only way to build
 * one.
 */
package com.renrorix.apps.votox.ui.more;

import android.content.DialogInterface;

final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    private final SettingsActivity activity;

    private SettingsDialogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SettingsActivity activity) {
        return new SettingsDialogClickListener(activity);
    }

    @Override public void onClick(DialogInterface p1, int p2) {
        activity.performSignOut(p1, p2);
    }
}
