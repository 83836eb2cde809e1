/*
 * Dialog button listener bound to one talk and its card. Every press on the dialog is forwarded to
 * the fragment's onDidYouKnowConfirmed together with the dialog and the which value, so the
 * fragment decides what each button means.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.content.DialogInterface;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

final class RankingTalkDialogClickListener implements DialogInterface.OnClickListener {
  private final RankingTalkListFragment fragment;
  private final Talk talk;
  private final RankingTalkCardView cardView;

  private RankingTalkDialogClickListener(RankingTalkListFragment fragment, Talk talk, RankingTalkCardView cardView) {
    this.fragment = fragment;
    this.talk = talk;
    this.cardView = cardView;
  }

  public static DialogInterface.OnClickListener create(RankingTalkListFragment fragment, Talk talk, RankingTalkCardView cardView) {
    return new RankingTalkDialogClickListener(fragment, talk, cardView);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    fragment.onDidYouKnowConfirmed(talk, cardView, dialog, which);
  }
}
