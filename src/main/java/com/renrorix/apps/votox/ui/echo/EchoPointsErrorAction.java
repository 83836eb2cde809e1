/*
 * Rx error callback that captures an activity and a ProgressDialog at create time, so
 * EchoActivity.onUpgradeFailure receives that dialog together with the received object cast to
 * Throwable.
 */
package com.renrorix.apps.votox.ui.echo;

import android.app.ProgressDialog;

final class EchoPointsErrorAction implements rx.functions.Action1 {

    private final EchoActivity activity;

    private final ProgressDialog progressDialog;

    private EchoPointsErrorAction(EchoActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public static rx.functions.Action1 create(EchoActivity activity, ProgressDialog progressDialog) {
        return new EchoPointsErrorAction(activity, progressDialog);
    }

    @Override
    public void call(Object o) {
        activity.onUpgradeFailure(progressDialog, (Throwable) o);
    }
}
