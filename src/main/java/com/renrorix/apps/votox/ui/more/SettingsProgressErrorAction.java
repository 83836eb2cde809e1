/*
 * RxJava Action1 that holds a ProgressDialog and, for each value it is called with, hands that
 * dialog and the raw value to the activity's onSignOutFinished.
 */
package com.renrorix.apps.votox.ui.more;

import android.app.ProgressDialog;

final class SettingsProgressErrorAction implements rx.functions.Action1 {

    private final SettingsActivity activity;
    private final ProgressDialog dialog;

    private SettingsProgressErrorAction(SettingsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(SettingsActivity activity, ProgressDialog dialog) {
        return new SettingsProgressErrorAction(activity, dialog);
    }

    /**
     * No cast happens here; the activity method receives the Object as it is.
     */
    @Override public void call(Object p1) {
        activity.onSignOutFinished(dialog, p1);
    }
}
