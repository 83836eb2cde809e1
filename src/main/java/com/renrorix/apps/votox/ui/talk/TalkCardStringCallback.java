/*
 * Action1 that calls the fragment's startPlayback with the captured card view and talk plus each
 * emitted string, making one call per emission. The fragment reference lives as long as this
 * callback is held.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

import rx.functions.Action1;

final class TalkCardStringCallback implements Action1<String> {

    private final TalkListFragment fragment;
    private final TalkCardView view;
    private final Talk talk;

    private TalkCardStringCallback(TalkListFragment fragment, TalkCardView view, Talk talk) {
        this.fragment = fragment;
        this.view = view;
        this.talk = talk;
    }

    public static Action1<String> create(TalkListFragment fragment, TalkCardView view, Talk talk) {
        return new TalkCardStringCallback(fragment, view, talk);
    }

    @Override
    public void call(String s) {
        fragment.startPlayback(view, talk, s);
    }
}
