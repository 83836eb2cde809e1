package com.renrorix.apps.votox.ui.talk;

final class ReportRealmListener implements io.realm.y {
    private final ReportActivity activity;

    private ReportRealmListener(ReportActivity activity) {
        this.activity = activity;
    }

    public static io.realm.y create(ReportActivity activity) {
        return new ReportRealmListener(activity);
    }

    /**
     * Passes the received argument unchanged to decrementTalkScore on the captured activity.
     */
    public void a(io.realm.x realm) {
        activity.decrementTalkScore(realm);
    }
}
