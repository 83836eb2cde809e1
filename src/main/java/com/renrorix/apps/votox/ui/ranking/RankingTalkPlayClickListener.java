/*
 * Listener for the player image on a talk card. It forwards the card and the clicked view to the
 * holder's onPlayerClicked, which finds the row by layout position and reports its talk to the
 * adapter's listener.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.view.View;

final class RankingTalkPlayClickListener implements View.OnClickListener {
  private final RankingTalkViewHolder holder;
  private final RankingTalkCardView cardView;

  private RankingTalkPlayClickListener(RankingTalkViewHolder holder, RankingTalkCardView cardView) {
    this.holder = holder;
    this.cardView = cardView;
  }

  public static View.OnClickListener create(RankingTalkViewHolder holder, RankingTalkCardView cardView) {
    return new RankingTalkPlayClickListener(holder, cardView);
  }

  @Override public void onClick(View v) {
    holder.onPlayerClicked(cardView, v);
  }
}
