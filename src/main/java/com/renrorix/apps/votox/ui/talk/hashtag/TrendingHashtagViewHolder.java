/*
 * Holds a TrendingHashtagItemView, binds a Hashtag into it, and reports row clicks to the
 * adapter's TrendingHashtagListener with the hashtag at the clicked position.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.data.model.json.talk.Hashtag;

/**
 * Holder for the view of {@link TrendingHashtagItemView}
 */
public final class TrendingHashtagViewHolder extends RecyclerView.ViewHolder {

  final TrendingHashtagsAdapter adapter;

  TrendingHashtagItemView hashtagView;

  public TrendingHashtagViewHolder(TrendingHashtagsAdapter adapter,
      TrendingHashtagItemView itemView) {
    super(itemView);
    this.adapter = adapter;
    hashtagView = itemView;

    // Attached once and reused across binds, so the hashtag is resolved at click time.
    hashtagView.setOnClickListener(TrendingHashtagClickListener.create(this));
  }

  void onItemClick(View view) {
    // Uses the adapter position against the adapter's current hashtag list.
    int position = getAdapterPosition();
    // Clicks on a holder with no current adapter position, such as one being removed, are dropped.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    adapter.listener.onHashtagClick(adapter.hashtags.get(position));
  }

  public void bind(Hashtag hashtag) {
    hashtagView.bind(hashtag);
  }
}
