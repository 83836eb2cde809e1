/*
 * Routes each emitted Throwable to showLoadError on the captured activity. A value that is not a
 * Throwable fails the cast with ClassCastException.
 */
package com.renrorix.apps.votox.ui.talk;

final class ErrorReportAction implements rx.functions.Action1 {
    private final TalkDetailsActivity activity;

    private ErrorReportAction(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(TalkDetailsActivity activity) {
        return new ErrorReportAction(activity);
    }

    @Override
    public void call(Object error) {
        this.activity.showLoadError((Throwable) error);
    }
}
