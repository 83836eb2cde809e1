/*
 * Receives taps from one ranked-people row, either on the whole row or on its message button,
 * along with that row's view and user.
 */
package com.renrorix.apps.votox.ui.ranking;

import com.renrorix.apps.votox.data.model.realm.persist.User;

public interface RankingPeopleActionListener {
  void onItemClick(RankingPeopleItemView itemView, User user);
  void onMessageClick(RankingPeopleItemView itemView, User user);
}
