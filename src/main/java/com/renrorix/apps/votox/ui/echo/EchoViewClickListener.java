/*
 * Forwards a view click to EchoActivity.onPermissionRetry with the clicked view; the listener
 * keeps only the activity reference given to create.
 */
package com.renrorix.apps.votox.ui.echo;

import android.view.View;

final class EchoViewClickListener implements View.OnClickListener {

    private final EchoActivity activity;

    private EchoViewClickListener(EchoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EchoActivity activity) {
        return new EchoViewClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onPermissionRetry(v);
    }
}
