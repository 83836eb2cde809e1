package com.renrorix.apps.votox.ui.talk;

/**
 * Each argument is cast to rx.Subscriber and handed to checkWelcomeShown on the captured fragment.
 */
final class TalkSubscribeAction implements rx.Observable.OnSubscribe {
    private final TalkFragment fragment;

    private TalkSubscribeAction(TalkFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.Observable.OnSubscribe create(TalkFragment fragment) {
        return new TalkSubscribeAction(fragment);
    }

    @Override
    public void call(Object subscriber) {
        this.fragment.checkWelcomeShown((rx.Subscriber) subscriber);
    }
}
