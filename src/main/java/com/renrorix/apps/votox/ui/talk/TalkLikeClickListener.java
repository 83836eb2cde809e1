/*
 * Click listener for the like button of one card. Each click calls the holder's onLikeClicked with
 * the card view captured at creation and the view that was clicked.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

final class TalkLikeClickListener implements View.OnClickListener {
    private final TalkViewHolder holder;

    private final TalkCardView cardView;

    private TalkLikeClickListener(TalkViewHolder holder, TalkCardView cardView) {
        this.holder = holder;
        this.cardView = cardView;
    }

    public static View.OnClickListener create(TalkViewHolder holder, TalkCardView cardView) {
        return new TalkLikeClickListener(holder, cardView);
    }

    public void onClick(View view) {
        holder.onLikeClicked(cardView, view);
    }
}
