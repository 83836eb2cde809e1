/*
 * Error consumer that passes each Throwable, together with the captured TalkCardView, to the
 * fragment's showVoiceError. This ties the error to the card given at creation.
 */
package com.renrorix.apps.votox.ui.talk;

import rx.functions.Action1;

final class TalkCardErrorCallback implements Action1<Throwable> {

    private final TalkListFragment fragment;
    private final TalkCardView view;

    private TalkCardErrorCallback(TalkListFragment fragment, TalkCardView view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static Action1<Throwable> create(TalkListFragment fragment, TalkCardView view) {
        return new TalkCardErrorCallback(fragment, view);
    }

    @Override
    public void call(Throwable throwable) {
        fragment.showVoiceError(view, throwable);
    }
}
