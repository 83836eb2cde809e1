/*
 * Mirrors EchoPointsErrorAction for the success path. It captures an activity and a ProgressDialog
 * at create time, casts each emitted value to PointResponse, and passes the dialog and the
 * response to EchoActivity.onUpgradeSuccess.
 */
package com.renrorix.apps.votox.ui.echo;

import android.app.ProgressDialog;

import com.renrorix.apps.votox.data.model.json.response.PointResponse;

final class EchoPointsSuccessAction implements rx.functions.Action1 {

    private final EchoActivity activity;

    private final ProgressDialog progressDialog;

    private EchoPointsSuccessAction(EchoActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public static rx.functions.Action1 create(EchoActivity activity, ProgressDialog progressDialog) {
        return new EchoPointsSuccessAction(activity, progressDialog);
    }

    @Override
    public void call(Object o) {
        activity.onUpgradeSuccess(progressDialog, (PointResponse) o);
    }
}
