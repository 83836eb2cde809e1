/*
 * Click listener bound to one TrendingHashtagViewHolder; each click on the view goes to the
 * holder's onItemClick with the clicked view.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.view.View;

final class TrendingHashtagClickListener implements View.OnClickListener {

  private final TrendingHashtagViewHolder holder;

  private TrendingHashtagClickListener(TrendingHashtagViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener create(TrendingHashtagViewHolder holder) {
    return new TrendingHashtagClickListener(holder);
  }

  @Override public void onClick(View view) {
    holder.onItemClick(view);
  }
}
