/*
 * Zero-argument Rx action that takes no emitted value and calls exportConversation on the
 * ReportActivity captured by create, once each time call runs.
 */
package com.renrorix.apps.votox.ui.talk;

final class ReportFinishAction implements rx.functions.Action0 {
    private final com.renrorix.apps.votox.ui.talk.ReportActivity activity;

    private ReportFinishAction(com.renrorix.apps.votox.ui.talk.ReportActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 create(com.renrorix.apps.votox.ui.talk.ReportActivity activity) {
        return new ReportFinishAction(activity);
    }

    public void call() {
        activity.exportConversation();
    }
}
