/*
 * Routes each view click to the static TalkComposeView.discardRecording, passing the captured
 * compose view and the view that was clicked.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    private final TalkComposeView composeView;

    private SendClickListener(TalkComposeView composeView) {
        this.composeView = composeView;
    }

    /**
     * Returns a new listener on each call, bound to the given compose view.
     */
    public static View.OnClickListener create(TalkComposeView composeView) {
        return new SendClickListener(composeView);
    }

    @Override
    public void onClick(View view) {
        TalkComposeView.discardRecording(this.composeView, view);
    }
}
