/*
 * Forwards a view click to EchoActivity.openKumoStore, passing the clicked view along; apart from
 * the final activity reference set by create, the listener has no state.
 */
package com.renrorix.apps.votox.ui.echo;

import android.view.View;

final class EchoItemClickListener implements View.OnClickListener {

    private final EchoActivity activity;

    private EchoItemClickListener(EchoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EchoActivity activity) {
        return new EchoItemClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openKumoStore(v);
    }
}
