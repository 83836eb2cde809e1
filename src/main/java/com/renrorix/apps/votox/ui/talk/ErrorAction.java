package com.renrorix.apps.votox.ui.talk;

/**
 * Routes each Throwable to handleTalkError with the captured activity. Values that are not a
 * Throwable fail the cast.
 */
final class ErrorAction implements rx.functions.Action1 {
    private final TalkDetailsActivity activity;

    private ErrorAction(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(TalkDetailsActivity activity) {
        return new ErrorAction(activity);
    }

    @Override
    public void call(Object error) {
        TalkDetailsActivity.handleTalkError(this.activity, (Throwable) error);
    }
}
