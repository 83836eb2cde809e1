/*
 * Feeds RankingTalkCardView cards to a RecyclerView from a list of RankingRow<Talk>. The list
 * starts empty and is replaced as a whole by setTalks. RankingTalkViewHolder reads this adapter's
 * talks and listener directly when a card or its player button is clicked, so click indexes always
 * refer to this list.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;

import java.util.ArrayList;
import java.util.List;

public class RankingTalkAdapter extends RecyclerView.Adapter<RankingTalkViewHolder> {
  /**
   * Package-visible so view holders can look up the row at a click's layout position. setTalks
   * reassigns it; it does not copy the list.
   */
  List<RankingRow<Talk>> talks = new ArrayList<>();
  final RankingTalkCardListener listener;

  @Override
  public void onBindViewHolder(RankingTalkViewHolder holder, int position) {
    bindTalkViewHolder(holder, position);
  }

  @Override public RankingTalkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createTalkViewHolder(parent, viewType);
  }

  public RankingTalkAdapter(RankingTalkCardListener listener) {
    this.listener = listener;
  }

  public RankingTalkViewHolder createTalkViewHolder(ViewGroup parent, int viewType) {
    // The layout's root must be a RankingTalkCardView, or this cast throws ClassCastException.
    // attachToRoot is false because the RecyclerView attaches the view itself.
    RankingTalkCardView view = (RankingTalkCardView) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.ranking_talk_card_view, parent, false);
    return new RankingTalkViewHolder(this, view);
  }

  public void bindTalkViewHolder(RankingTalkViewHolder holder, int position) {
    holder.bind(position, talks.get(position));
  }

  @Override public int getItemCount() {
    return talks.size();
  }

  public void setTalks(List<RankingRow<Talk>> talks) {
    // The caller's list is kept by reference. notifyDataSetChanged then makes the RecyclerView
    // rebind every visible card from it.
    this.talks = talks;
    notifyDataSetChanged();
  }
}
