/*
 * Runnable that reports the Throwable captured at creation through showTalkError on the captured
 * activity. The error is fixed per instance, so each failure needs its own runnable.
 */
package com.renrorix.apps.votox.ui.talk;

final class ReportErrorRunnable implements Runnable {
    private final TalkDetailsActivity activity;
    private final Throwable error;

    private ReportErrorRunnable(TalkDetailsActivity activity, Throwable error) {
        this.activity = activity;
        this.error = error;
    }

    public static Runnable create(TalkDetailsActivity activity, Throwable error) {
        return new ReportErrorRunnable(activity, error);
    }

    @Override
    public void run() {
        this.activity.showTalkError(this.error);
    }
}
