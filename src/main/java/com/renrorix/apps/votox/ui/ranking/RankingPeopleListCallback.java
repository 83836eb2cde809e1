/*
 * Acts as the RxJava success action for the people-ranking request. Each emitted list of
 * RankingRow<User> is handed unchanged to the fragment's showRankings.
 */
package com.renrorix.apps.votox.ui.ranking;

import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;
import com.renrorix.apps.votox.data.model.realm.persist.User;

import java.util.List;

import rx.functions.Action1;

final class RankingPeopleListCallback implements Action1<List<RankingRow<User>>> {
  private final RankingPeopleFragment fragment;

  private RankingPeopleListCallback(RankingPeopleFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<List<RankingRow<User>>> create(RankingPeopleFragment fragment){
    return new RankingPeopleListCallback(fragment);
  }

  /**
   * Runs once for each list the source emits. An empty list is passed through as is.
   */
  @Override public void call(List<RankingRow<User>> response) {
    fragment.showRankings(response);
  }
}
