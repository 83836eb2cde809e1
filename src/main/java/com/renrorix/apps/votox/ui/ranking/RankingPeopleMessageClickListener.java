/*
 * Click listener for a row's message button. It keeps the row it was created for and forwards it,
 * with the clicked view, to the holder's onMessageClick, which passes the row's user on to the
 * adapter's listener.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.view.View;

import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;

final class RankingPeopleMessageClickListener implements View.OnClickListener {
  private final RankingPeopleViewHolder holder;
  private final RankingRow row;

  private RankingPeopleMessageClickListener(RankingPeopleViewHolder holder, RankingRow row) {
    this.holder = holder;
    this.row = row;
  }

  public static View.OnClickListener create(RankingPeopleViewHolder holder, RankingRow row) {
    return new RankingPeopleMessageClickListener(holder, row);
  }

  @Override public void onClick(View v) {
    holder.onMessageClick(row, v);
  }
}
