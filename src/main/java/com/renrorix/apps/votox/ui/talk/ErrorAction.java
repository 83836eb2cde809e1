package com.renrorix.apps.votox.ui.talk;

/**
 * Routes each Throwable to handleTalkError with the captured activity. Values that are not a
 * Throwable fail the cast.
 */
final class ErrorAction implements rx.c.b_2 {
    private final TalkDetailsActivity activity;

    private ErrorAction(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.c.b_2 create(TalkDetailsActivity activity) {
        return new ErrorAction(activity);
    }

    @Override
    public void call(Object error) {
        TalkDetailsActivity.handleTalkError(this.activity, (Throwable) error);
    }
}
