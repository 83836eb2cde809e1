/*
 * Action0 that calls the fragment's resumeScrollLoading when invoked, serving as a no-argument
 * hook in an Rx chain.
 */
package com.renrorix.apps.votox.ui.talk;

import rx.functions.Action0;

final class TalkListRefreshAction implements Action0 {

    private final TalkListFragment fragment;

    private TalkListRefreshAction(TalkListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(TalkListFragment fragment) {
        return new TalkListRefreshAction(fragment);
    }

    @Override
    public void call() {
        fragment.resumeScrollLoading();
    }
}
