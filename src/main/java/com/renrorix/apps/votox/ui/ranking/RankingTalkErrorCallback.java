/*
 * Error action for one talk's download. A failure is passed to the fragment's showDownloadError
 * together with the card it was created for, so the error is reported against that particular
 * card.
 */
package com.renrorix.apps.votox.ui.ranking;

import rx.functions.Action1;

final class RankingTalkErrorCallback implements Action1<Throwable> {
  private final RankingTalkListFragment fragment;
  private final RankingTalkCardView cardView;

  private RankingTalkErrorCallback(RankingTalkListFragment fragment,
                                   RankingTalkCardView cardView) {
    this.fragment = fragment;
    this.cardView = cardView;
  }

  public static Action1<Throwable> create(RankingTalkListFragment fragment,
                                          RankingTalkCardView cardView){
    return new RankingTalkErrorCallback(fragment, cardView);
  }

  @Override
  public void call(Throwable throwable) {
    fragment.showDownloadError(cardView, throwable);
  }
}
