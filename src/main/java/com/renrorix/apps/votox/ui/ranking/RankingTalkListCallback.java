/*
 * Acts as the RxJava success action for the talk-ranking request. Each emitted list of
 * RankingRow<Talk> goes unchanged to the fragment's onRankingLoaded.
 */
package com.renrorix.apps.votox.ui.ranking;

import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;

import java.util.List;

import rx.functions.Action1;

final class RankingTalkListCallback implements Action1<List<RankingRow<Talk>>> {
  private final RankingTalkListFragment fragment;

  private RankingTalkListCallback(RankingTalkListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<List<RankingRow<Talk>>> create(RankingTalkListFragment fragment){
    return new RankingTalkListCallback(fragment);
  }

  /**
   * Called once for each emitted list. An empty list is passed through as is.
   */
  @Override public void call(List<RankingRow<Talk>> response) {
    fragment.onRankingLoaded(response);
  }
}
