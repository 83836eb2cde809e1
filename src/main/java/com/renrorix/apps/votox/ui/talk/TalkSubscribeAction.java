package com.renrorix.apps.votox.ui.talk;

/**
 * Each argument is cast to rx.k and handed to checkWelcomeShown on the captured fragment.
 */
final class TalkSubscribeAction implements rx.d_2 {
    private final TalkFragment fragment;

    private TalkSubscribeAction(TalkFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.d_2 create(TalkFragment fragment) {
        return new TalkSubscribeAction(fragment);
    }

    @Override
    public void call(Object subscriber) {
        this.fragment.checkWelcomeShown((rx.k) subscriber);
    }
}
