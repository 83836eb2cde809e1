/*
 * Receives talk-card taps, either on the card itself with its list index or on its player button.
 */
package com.renrorix.apps.votox.ui.ranking;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

public interface RankingTalkCardListener {
  void onTalkClick(Talk talk, RankingTalkCardView cardView, int index);
  void onPlayerClick(Talk talk, RankingTalkCardView cardView);
}
