package com.renrorix.apps.votox.ui.talk;

/**
 * Passes each value, uncast, to showWelcomeDialog on the captured fragment.
 */
final class LoadTalksAction implements rx.c.b_2 {
    private final TalkFragment fragment;

    private LoadTalksAction(TalkFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.c.b_2 create(TalkFragment fragment) {
        return new LoadTalksAction(fragment);
    }

    @Override
    public void call(Object value) {
        this.fragment.showWelcomeDialog(value);
    }
}
