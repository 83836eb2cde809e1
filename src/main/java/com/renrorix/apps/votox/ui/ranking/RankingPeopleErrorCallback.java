/*
 * Turns a failure from the people-ranking stream into a call to the fragment's showError, so the
 * fragment can be passed straight to an RxJava subscribe call as its error action.
 */
package com.renrorix.apps.votox.ui.ranking;

import rx.functions.Action1;

final class RankingPeopleErrorCallback implements Action1<Throwable> {
  private final RankingPeopleFragment fragment;

  private RankingPeopleErrorCallback(RankingPeopleFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The returned action keeps a strong reference to the fragment for as long as the subscription
   * holds it.
   */
  public static Action1<Throwable> create(RankingPeopleFragment fragment){
    return new RankingPeopleErrorCallback(fragment);
  }

  @Override
  public void call(Throwable throwable) {
    fragment.showError(throwable);
  }
}
