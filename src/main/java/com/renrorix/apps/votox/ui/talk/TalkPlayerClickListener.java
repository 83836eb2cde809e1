/*
 * Click listener for a card's player image. Each click passes the card captured at creation and
 * the clicked view to the holder's onPlayerClicked, which looks up the talk at the current
 * position.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

final class TalkPlayerClickListener implements View.OnClickListener {
    private final TalkViewHolder holder;

    private final TalkCardView cardView;

    private TalkPlayerClickListener(TalkViewHolder holder, TalkCardView cardView) {
        this.holder = holder;
        this.cardView = cardView;
    }

    public static View.OnClickListener create(TalkViewHolder holder, TalkCardView cardView) {
        return new TalkPlayerClickListener(holder, cardView);
    }

    public void onClick(View view) {
        holder.onPlayerClicked(cardView, view);
    }
}
