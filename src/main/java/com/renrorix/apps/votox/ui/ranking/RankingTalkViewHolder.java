/*
 * Holds one talk card for RankingTalkAdapter. The card and player listeners are attached once in
 * the constructor and do not store a row. On each click they look up the row in adapter.talks at
 * the holder's current layout position and pass its talk to the adapter's RankingTalkCardListener.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;

public final class RankingTalkViewHolder extends RecyclerView.ViewHolder {
  final RankingTalkAdapter adapter;
  private final RankingTalkCardView cardView;

  public RankingTalkViewHolder(RankingTalkAdapter adapter, RankingTalkCardView cardView) {
    super(cardView);
    this.adapter = adapter;
    this.cardView = cardView;
    // The listeners can be set once here because the row is resolved only when a click happens, so
    // a recycled holder reports the row it currently shows.
    this.cardView.setOnClickListener(RankingTalkCardClickListener.create(this, cardView));
    this.cardView.playerImageView
        .setOnClickListener(RankingTalkPlayClickListener.create(this, cardView));
  }

  void onCardClick(RankingTalkCardView cardView, View view) {
    // getLayoutPosition returns RecyclerView.NO_POSITION, which is -1, when the holder has no
    // layout position. The check below relies on that value.
    final int layoutPosition = getLayoutPosition();
    // Clicks on a holder without a layout position are ignored.
    if (layoutPosition >= 0) {
      RankingRow<Talk> row = adapter.talks.get(layoutPosition);
      adapter.listener.onTalkClick(row.data, cardView, layoutPosition);
    }
  }

  void onPlayerClicked(RankingTalkCardView cardView, View view) {
    final int layoutPosition = getLayoutPosition();
    // Same guard as in onCardClick. The index used is the layout position, which can differ from
    // the adapter position while an update is still pending.
    if (layoutPosition >= 0) {
      RankingRow<Talk> row = adapter.talks.get(layoutPosition);
      adapter.listener.onPlayerClick(row.data, cardView);
    }
  }

  public void bind(int position, RankingRow<Talk> row) {
    // The card fills itself from the row. Click handling needs no rebinding here, because it reads
    // the adapter's list by position.
    cardView.bindRow(row);
  }
}
