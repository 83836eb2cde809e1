/*
 * Passes each emitted value, without any cast, to showWelcomeDialog on the captured fragment, so
 * whatever type arrives reaches that method.
 */
package com.renrorix.apps.votox.ui.talk;

final class LoadTalksAction implements rx.functions.Action1 {
    private final TalkFragment fragment;

    private LoadTalksAction(TalkFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(TalkFragment fragment) {
        return new LoadTalksAction(fragment);
    }

    @Override
    public void call(Object value) {
        this.fragment.showWelcomeDialog(value);
    }
}
