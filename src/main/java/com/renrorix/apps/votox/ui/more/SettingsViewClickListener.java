/*
 * View click listener that calls the activity's openLink with the clicked view, so the activity
 * receives whichever view was clicked.
 */
package com.renrorix.apps.votox.ui.more;

import android.view.View;

final class SettingsViewClickListener implements View.OnClickListener {

    private final SettingsActivity activity;

    private SettingsViewClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsViewClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openLink(v);
    }
}
