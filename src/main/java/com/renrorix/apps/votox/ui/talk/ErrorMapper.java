/*
 * Maps each Throwable to the value of the static TalkComposeView.suggestionError. It keeps no
 * state, so getInstance always returns the same shared instance.
 */
package com.renrorix.apps.votox.ui.talk;

final class ErrorMapper implements rx.functions.Func1 {
    private static final ErrorMapper INSTANCE = new ErrorMapper();

    private ErrorMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return TalkComposeView.suggestionError((Throwable) error);
    }
}
