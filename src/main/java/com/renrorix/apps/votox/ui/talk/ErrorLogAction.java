/*
 * Hands each Throwable to the static TalkDetailsActivity.ignoreError. It keeps no state, so
 * getInstance always returns the one shared instance.
 */
package com.renrorix.apps.votox.ui.talk;

final class ErrorLogAction implements rx.functions.Action1 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        TalkDetailsActivity.ignoreError((Throwable) error);
    }
}
