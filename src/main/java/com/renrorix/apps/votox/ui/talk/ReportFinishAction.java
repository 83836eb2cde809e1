package com.renrorix.apps.votox.ui.talk;

final class ReportFinishAction implements rx.c.a_2 {
    private final com.renrorix.apps.votox.ui.talk.ReportActivity activity;

    private ReportFinishAction(com.renrorix.apps.votox.ui.talk.ReportActivity activity) {
        this.activity = activity;
    }

    public static rx.c.a_2 create(com.renrorix.apps.votox.ui.talk.ReportActivity activity) {
        return new ReportFinishAction(activity);
    }

    /**
     * Takes no value; it only triggers exportConversation on the captured activity.
     */
    public void a() {
        activity.exportConversation();
    }
}
