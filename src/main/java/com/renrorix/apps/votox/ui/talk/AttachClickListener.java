/*
 * Routes each view click to the static TalkComposeView.requestRecordPermission, passing the
 * captured compose view first and the clicked view second.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

final class AttachClickListener implements View.OnClickListener {
    private final TalkComposeView composeView;

    private AttachClickListener(TalkComposeView composeView) {
        this.composeView = composeView;
    }

    /**
     * Each call returns a new listener bound to the given compose view.
     */
    public static View.OnClickListener create(TalkComposeView composeView) {
        return new AttachClickListener(composeView);
    }

    @Override
    public void onClick(View view) {
        TalkComposeView.requestRecordPermission(this.composeView, view);
    }
}
