/*
 * Realm transaction body that calls decrementTalkScore on the captured ReportActivity, passing it
 * the Realm instance the transaction runs against.
 */
package com.renrorix.apps.votox.ui.talk;

final class ReportRealmListener implements io.realm.Realm.Transaction {
    private final ReportActivity activity;

    private ReportRealmListener(ReportActivity activity) {
        this.activity = activity;
    }

    public static io.realm.Realm.Transaction create(ReportActivity activity) {
        return new ReportRealmListener(activity);
    }

    public void execute(io.realm.Realm realm) {
        activity.decrementTalkScore(realm);
    }
}
