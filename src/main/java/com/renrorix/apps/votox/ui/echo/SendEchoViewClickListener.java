/*
 * Forwards a view click to SendEchoActivity.requestPermissions with the clicked view; only the
 * activity reference given to create is kept.
 */
package com.renrorix.apps.votox.ui.echo;

import android.view.View;

final class SendEchoViewClickListener implements View.OnClickListener {

    private final SendEchoActivity activity;

    private SendEchoViewClickListener(SendEchoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SendEchoActivity activity) {
        return new SendEchoViewClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.requestPermissions(v);
    }
}
