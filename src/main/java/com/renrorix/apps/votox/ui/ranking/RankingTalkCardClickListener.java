/*
 * Listener for a tap on a whole talk card. It forwards the card and the clicked view to the
 * holder's onCardClick, which finds the row using the holder's current layout position.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.view.View;

final class RankingTalkCardClickListener implements View.OnClickListener {
  private final RankingTalkViewHolder holder;
  private final RankingTalkCardView cardView;

  private RankingTalkCardClickListener(RankingTalkViewHolder holder, RankingTalkCardView cardView) {
    this.holder = holder;
    this.cardView = cardView;
  }

  public static View.OnClickListener create(RankingTalkViewHolder holder, RankingTalkCardView cardView) {
    return new RankingTalkCardClickListener(holder, cardView);
  }

  @Override public void onClick(View v) {
    holder.onCardClick(cardView, v);
  }
}
