/*
 * Routes a failure from the talk-ranking request to the fragment's onRankingError, for use as an
 * RxJava error action.
 */
package com.renrorix.apps.votox.ui.ranking;

import rx.functions.Action1;

final class RankingTalkListErrorCallback implements Action1<Throwable> {
  private final RankingTalkListFragment fragment;

  private RankingTalkListErrorCallback(RankingTalkListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Throwable> create(RankingTalkListFragment fragment){
    return new RankingTalkListErrorCallback(fragment);
  }

  @Override
  public void call(Throwable throwable) {
    fragment.onRankingError(throwable);
  }
}
