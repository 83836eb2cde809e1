/*
 * Holds one ranked-people row view for the RecyclerView. bind fills the view from a
 * RankingRow<User> and attaches new listeners to the row and its message button. Those listeners
 * call back into this holder, which passes the row's user to the adapter's
 * RankingPeopleActionListener.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;
import com.renrorix.apps.votox.data.model.realm.persist.User;

public final class RankingPeopleViewHolder extends RecyclerView.ViewHolder {
  final RankingPeopleAdapter adapter;
  private final RankingPeopleItemView itemView;

  public RankingPeopleViewHolder(RankingPeopleAdapter adapter, RankingPeopleItemView itemView) {
    super(itemView);
    this.adapter = adapter;
    this.itemView = itemView;
  }

  public void bind(RankingRow<User> row) {
    itemView.bindRow(row);
    // The listeners are replaced on every bind, so a recycled view reports the row it now shows
    // rather than the row it was created for.
    itemView.setOnClickListener(RankingPeopleItemClickListener.create(this, row));
    itemView.messageButton.setOnClickListener(
        RankingPeopleMessageClickListener.create(this, row));
  }

  void onItemClick(RankingRow<User> row, View view) {
    // The listener is fetched from the adapter when the click happens, not captured when the row
    // is bound.
    adapter.listener.onItemClick(itemView, row.data);
  }

  void onMessageClick(RankingRow<User> row, View view) {
    adapter.listener.onMessageClick(itemView, row.data);
  }
}
