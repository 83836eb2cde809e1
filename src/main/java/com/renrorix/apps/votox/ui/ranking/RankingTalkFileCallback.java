/*
 * Success action for one talk's voice file. Each emitted path string is handed to the fragment's
 * onVoiceFileReady together with the card and talk captured at creation.
 */
package com.renrorix.apps.votox.ui.ranking;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

import rx.functions.Action1;

final class RankingTalkFileCallback implements Action1<String> {
  private final RankingTalkListFragment fragment;
  private final RankingTalkCardView cardView;
  private final Talk talk;

  private RankingTalkFileCallback(RankingTalkListFragment fragment,
                                  RankingTalkCardView cardView, Talk talk) {
    this.fragment = fragment;
    this.cardView = cardView;
    this.talk = talk;
  }

  public static Action1<String> create(RankingTalkListFragment fragment,
                                       RankingTalkCardView cardView, Talk talk){
    return new RankingTalkFileCallback(fragment, cardView, talk);
  }

  @Override
  public void call(String filePath) {
    // Runs once for each string the source emits.
    fragment.onVoiceFileReady(cardView, talk, filePath);
  }
}
