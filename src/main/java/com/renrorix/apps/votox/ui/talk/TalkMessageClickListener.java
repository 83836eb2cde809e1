/*
 * Forwards a click to TalkViewHolder.onMessageClicked along with the card this listener was made
 * for, so the holder learns which card was clicked as well as which view.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

final class TalkMessageClickListener implements View.OnClickListener {
    private final TalkViewHolder target;
    private final TalkCardView cardView;

    private TalkMessageClickListener(TalkViewHolder target, TalkCardView cardView) {
        this.target = target;
        this.cardView = cardView;
    }

    /**
     * Hands out only the OnClickListener type, since the constructor is private.
     */
    public static View.OnClickListener create(TalkViewHolder target, TalkCardView cardView) {
        return new TalkMessageClickListener(target, cardView);
    }

    @Override
    public void onClick(View view) {
        target.onMessageClicked(cardView, view);
    }
}
