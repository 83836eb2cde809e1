/*
 * RxJava Action1 that passes each value it receives, untyped, together with a ProgressDialog
 * captured at creation, to the activity's onDeleteFinished.
 */
package com.renrorix.apps.votox.ui.more;

import android.app.ProgressDialog;

final class SettingsProgressAction implements rx.functions.Action1 {

    private final SettingsActivity activity;
    private final ProgressDialog dialog;

    private SettingsProgressAction(SettingsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(SettingsActivity activity, ProgressDialog dialog) {
        return new SettingsProgressAction(activity, dialog);
    }

    /**
     * Because this is a raw Action1, p1 arrives as Object and is forwarded without a cast.
     */
    @Override public void call(Object p1) {
        activity.onDeleteFinished(dialog, p1);
    }
}
