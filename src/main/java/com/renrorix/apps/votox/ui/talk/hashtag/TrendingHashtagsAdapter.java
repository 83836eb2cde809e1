/*
 * Shows Hashtag items as trending rows. As an RxJava Action1, it accepts each emitted list and
 * swaps it in with a full refresh. Its holders dispatch clicks through the listener and hashtags
 * fields it exposes to the package.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.json.talk.Hashtag;

import java.util.Collections;
import java.util.List;

public class TrendingHashtagsAdapter extends RecyclerView.Adapter<TrendingHashtagViewHolder>
    implements rx.functions.Action1<List<Hashtag>> {

  final TrendingHashtagListener listener;

  /**
   * Empty until the first list arrives, giving a count of zero.
   */
  List<Hashtag> hashtags = Collections.emptyList();

  public TrendingHashtagsAdapter(TrendingHashtagListener listener) {
    // Stable ids are not enabled here, so rows are not matched by id across refreshes.
    this.listener = listener;
  }

  @Override public void call(List<Hashtag> hashtags) {
    setHashtags(hashtags);
  }

  @Override public TrendingHashtagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateHolder(parent, viewType);
  }

  public void setHashtags(List<Hashtag> hashtags) {
    // Kept by reference; notifyDataSetChanged rebinds every visible row because no per-item change
    // is computed.
    this.hashtags = hashtags;
    notifyDataSetChanged();
  }

  /** Create a ViewHolder and populate it with the TrendingHashtagView. */
  public TrendingHashtagViewHolder inflateHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.trending_hashtag_item_view, parent, false);
    // The cast needs the layout's root view to be a TrendingHashtagItemView.
    return new TrendingHashtagViewHolder(this, (TrendingHashtagItemView) view);
  }

  @Override public void onBindViewHolder(TrendingHashtagViewHolder holder, int position) {
    bindHolder(holder, position);
  }

  /** Binds the hashtag at the given position to the holder. */
  @SuppressWarnings("WeakerAccess")
  public void bindHolder(TrendingHashtagViewHolder holder, int position) {
    holder.bind(hashtags.get(position));
  }

  @Override public int getItemCount() {
    return hashtags.size();
  }
}
