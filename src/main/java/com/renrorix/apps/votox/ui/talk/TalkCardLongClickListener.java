/*
 * Forwards a long press on a Talk card to its view holder and returns the holder's answer.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

final class TalkCardLongClickListener implements View.OnLongClickListener {
    private final TalkViewHolder target;
    private final TalkCardView cardView;

    private TalkCardLongClickListener(TalkViewHolder target, TalkCardView cardView) {
        this.target = target;
        this.cardView = cardView;
    }

    public static View.OnLongClickListener create(TalkViewHolder target, TalkCardView cardView) {
        return new TalkCardLongClickListener(target, cardView);
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true tells Android the long press was consumed, so no ordinary click follows
        // it.
        return target.onLongClicked(cardView, view);
    }
}
