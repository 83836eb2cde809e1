/*
 * Error consumer that passes each Throwable to the fragment's onLoadFailed, which lets the
 * fragment react to a failed talk load.
 */
package com.renrorix.apps.votox.ui.talk;

import rx.functions.Action1;

final class TalkListErrorCallback implements Action1<Throwable> {

    private final TalkListFragment fragment;

    private TalkListErrorCallback(TalkListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(TalkListFragment fragment) {
        return new TalkListErrorCallback(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        fragment.onLoadFailed(throwable);
    }
}
