/*
 * Error consumer that captures a fragment, a card view and a talk. On each Throwable it asks the
 * fragment for onLikeError(view, talk) and runs the returned action with the error.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

import rx.functions.Action1;

final class TalkCardFailureCallback implements Action1<Throwable> {

    private final TalkListFragment fragment;
    private final TalkCardView view;
    private final Talk talk;

    private TalkCardFailureCallback(TalkListFragment fragment, TalkCardView view, Talk talk) {
        this.fragment = fragment;
        this.view = view;
        this.talk = talk;
    }

    public static Action1<Throwable> create(TalkListFragment fragment, TalkCardView view, Talk talk) {
        return new TalkCardFailureCallback(fragment, view, talk);
    }

    @Override
    public void call(Throwable throwable) {
        // The handler is built per error and is not stored here.
        fragment.onLikeError(view, talk).call(throwable);
    }
}
