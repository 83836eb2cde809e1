/*
 * Routes each view click to openProfile on the captured activity, passing along the view that was
 * clicked.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private final TalkDetailsActivity activity;

    private ActionClickListener(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory; each call returns a new listener bound to the given activity.
     */
    public static View.OnClickListener create(TalkDetailsActivity activity) {
        return new ActionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.openProfile(view);
    }
}
