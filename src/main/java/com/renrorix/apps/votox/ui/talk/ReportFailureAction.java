/*
 * Rx callback that casts its argument to Throwable and passes it to onReportFailed on the
 * ReportActivity it was built with.
 */
package com.renrorix.apps.votox.ui.talk;

final class ReportFailureAction implements rx.functions.Action1 {
    private final ReportActivity activity;

    private ReportFailureAction(ReportActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ReportActivity activity) {
        return new ReportFailureAction(activity);
    }

    public void call(Object object) {
        activity.onReportFailed((Throwable) object);
    }
}
