/*
 * Action0 that, when run, calls the fragment's cancelDownload with the captured card view, target
 * File and talk. All three are fixed at creation, so each instance is tied to one file and one
 * card.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

import java.io.File;

import rx.functions.Action0;

final class TalkCardFileRunnable implements Action0 {

    private final TalkListFragment fragment;
    private final TalkCardView view;
    private final File file;
    private final Talk talk;

    private TalkCardFileRunnable(TalkListFragment fragment, TalkCardView view, File file, Talk talk) {
        this.fragment = fragment;
        this.view = view;
        this.file = file;
        this.talk = talk;
    }

    public static Action0 create(TalkListFragment fragment, TalkCardView view, File file, Talk talk) {
        return new TalkCardFileRunnable(fragment, view, file, talk);
    }

    @Override
    public void call() {
        fragment.cancelDownload(view, file, talk);
    }
}
