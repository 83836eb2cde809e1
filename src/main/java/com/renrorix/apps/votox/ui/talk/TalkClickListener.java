/*
 * Forwards any click it is attached to to the view holder's comment handler.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

final class TalkClickListener implements View.OnClickListener {
    private final TalkViewHolder target;

    private TalkClickListener(TalkViewHolder target) {
        this.target = target;
    }

    public static View.OnClickListener create(TalkViewHolder target) {
        return new TalkClickListener(target);
    }

    @Override
    public void onClick(View v) {
        target.onCommentClicked(v);
    }
}
