/*
 * Forwards a view click to SendEchoActivity.onUndoDelete, passing the clicked view; the private
 * constructor makes create the only way to build one.
 */
package com.renrorix.apps.votox.ui.echo;

import android.view.View;

final class SendEchoButtonClickListener implements View.OnClickListener {

    private final SendEchoActivity activity;

    private SendEchoButtonClickListener(SendEchoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SendEchoActivity activity) {
        return new SendEchoButtonClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onUndoDelete(v);
    }
}
