/*
 * Routes each view click to the static TalkComposeView.onDeleteActionClicked, passing the captured
 * compose view and the view that was clicked.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private final TalkComposeView composeView;

    private RetryClickListener(TalkComposeView composeView) {
        this.composeView = composeView;
    }

    /**
     * Returns a new listener on each call, bound to the given compose view.
     */
    public static View.OnClickListener create(TalkComposeView composeView) {
        return new RetryClickListener(composeView);
    }

    @Override
    public void onClick(View view) {
        TalkComposeView.onDeleteActionClicked(this.composeView, view);
    }
}
