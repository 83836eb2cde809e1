/*
 * Forwards a click on a Talk card to its view holder, passing both the card and the view that was
 * clicked.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

final class TalkCardClickListener implements View.OnClickListener {
    private final TalkViewHolder holder;

    private final TalkCardView cardView;

    private TalkCardClickListener(TalkViewHolder holder, TalkCardView cardView) {
        this.holder = holder;
        this.cardView = cardView;
    }

    public static View.OnClickListener create(TalkViewHolder holder, TalkCardView cardView) {
        return new TalkCardClickListener(holder, cardView);
    }

    public void onClick(View view) {
        holder.onCardClicked(cardView, view);
    }
}
