/*
 * Dialog click listener bound to one TextSettingItem; on each click it calls the activity's
 * onToneSelected with that item, the dialog and the which value, which is a button or list index.
 */
package com.renrorix.apps.votox.ui.more;

import android.content.DialogInterface;

final class SettingsItemDialogCancelListener implements DialogInterface.OnClickListener {

    private final SettingsActivity activity;
    private final TextSettingItem item;

    private SettingsItemDialogCancelListener(SettingsActivity activity, TextSettingItem item) {
        this.activity = activity;
        this.item = item;
    }

    /**
     * The item is captured at creation, so the listener always reports the row it was built for.
     */
    public static DialogInterface.OnClickListener create(SettingsActivity activity, TextSettingItem item) {
        return new SettingsItemDialogCancelListener(activity, item);
    }

    @Override public void onClick(DialogInterface p1, int p2) {
        activity.onToneSelected(item, p1, p2);
    }
}
