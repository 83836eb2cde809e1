/*
 * Has the same shape as the tone listener but routes to onSpeakerSelected: it keeps one
 * TextSettingItem and forwards it with the dialog and the which value on each click.
 */
package com.renrorix.apps.votox.ui.more;

import android.content.DialogInterface;

final class SettingsItemDialogListener implements DialogInterface.OnClickListener {

    private final SettingsActivity activity;
    private final TextSettingItem item;

    private SettingsItemDialogListener(SettingsActivity activity, TextSettingItem item) {
        this.activity = activity;
        this.item = item;
    }

    public static DialogInterface.OnClickListener create(SettingsActivity activity, TextSettingItem item) {
        return new SettingsItemDialogListener(activity, item);
    }

    @Override public void onClick(DialogInterface p1, int p2) {
        activity.onSpeakerSelected(item, p1, p2);
    }
}
