/*
 * RxJava Action0 bound to one talk download. When invoked, it calls the fragment's cancelDownload
 * with the card, the target file and the talk captured at creation. Which stream event triggers it
 * is decided wherever it is attached.
 */
package com.renrorix.apps.votox.ui.ranking;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

import java.io.File;

import rx.functions.Action0;

final class RankingTalkDownloadAction implements Action0 {
  private final RankingTalkListFragment fragment;
  private final RankingTalkCardView cardView;
  private final File file;
  private final Talk talk;

  private RankingTalkDownloadAction(RankingTalkListFragment fragment, RankingTalkCardView cardView,
                                    File file, Talk talk) {
    this.fragment = fragment;
    this.cardView = cardView;
    this.file = file;
    this.talk = talk;
  }

  public static Action0 create(RankingTalkListFragment fragment, RankingTalkCardView cardView,
                               File file, Talk talk){
    return new RankingTalkDownloadAction(fragment, cardView, file, talk);
  }

  @Override
  public void call() {
    fragment.cancelDownload(cardView, file, talk);
  }
}
