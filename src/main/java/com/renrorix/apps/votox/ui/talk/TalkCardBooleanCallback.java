/*
 * Action1 that forwards a Boolean startPlay flag, with the captured card view and talk, to the
 * static TalkListFragment.updatePlays. No fragment instance is needed because that method is
 * static.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

import rx.functions.Action1;

final class TalkCardBooleanCallback implements Action1<Boolean> {

    private final TalkCardView view;
    private final Talk talk;

    private TalkCardBooleanCallback(TalkCardView view, Talk talk) {
        this.view = view;
        this.talk = talk;
    }

    public static Action1<Boolean> create(TalkCardView view, Talk talk) {
        return new TalkCardBooleanCallback(view, talk);
    }

    @Override
    public void call(Boolean startPlay) {
        TalkListFragment.updatePlays(view, talk, startPlay);
    }
}
