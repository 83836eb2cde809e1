/*
 * Rx error callback bound to one ReportActivity. call casts the received object to Throwable and
 * hands it to showReportError; any other type throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.talk;

final class ReportErrorAction implements rx.functions.Action1 {
    private final com.renrorix.apps.votox.ui.talk.ReportActivity activity;

    private ReportErrorAction(com.renrorix.apps.votox.ui.talk.ReportActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(com.renrorix.apps.votox.ui.talk.ReportActivity activity) {
        return new ReportErrorAction(activity);
    }

    public void call(Object object) {
        activity.showReportError((Throwable) object);
    }
}
