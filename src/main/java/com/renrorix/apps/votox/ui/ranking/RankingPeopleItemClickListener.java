/*
 * Click listener tied to one ranking row. On a click it passes that row and the clicked view to
 * the holder's onItemClick, which reports the row's user to the adapter's listener.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.view.View;

import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;

final class RankingPeopleItemClickListener implements View.OnClickListener {
  private final RankingPeopleViewHolder holder;
  /**
   * Stored as the raw RankingRow type and handed to onItemClick, which declares RankingRow<User>.
   */
  private final RankingRow row;

  private RankingPeopleItemClickListener(RankingPeopleViewHolder holder, RankingRow row) {
    this.holder = holder;
    this.row = row;
  }

  public static View.OnClickListener create(RankingPeopleViewHolder holder, RankingRow row) {
    return new RankingPeopleItemClickListener(holder, row);
  }

  @Override public void onClick(View v) {
    holder.onItemClick(row, v);
  }
}
