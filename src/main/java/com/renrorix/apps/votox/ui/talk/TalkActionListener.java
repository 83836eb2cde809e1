package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

/**
 * Callbacks for actions on a talk card. Each one receives the Talk; most also get the TalkCardView
 * involved, and click, long click and own-talk callbacks also get the adapter position.
 */
public interface TalkActionListener {
    void onLikeClicked(Talk talk, TalkCardView currentCard);

    void onPlayerClicked(Talk talk, TalkCardView currentCard);

    void onCommentClicked(Talk talk);

    void onMessageClicked(Talk talk, TalkCardView currentCard);

    void onLongClicked(Talk talk, TalkCardView currentCard, int position);

    void onCardClicked(Talk talk, TalkCardView currentCard, int position);

    void onOwnTalkClicked(Talk talk, int position);
}
