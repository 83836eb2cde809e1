/*
 * Adapts CallActivity.saveOutgoingMessage to Realm.Transaction, so the save runs inside a Realm
 * write transaction with the Realm instance passed to execute.
 */
package com.renrorix.apps.votox.ui.messages.call;

import io.realm.Realm;

final class CallRealmTransaction implements Realm.Transaction {

    private final CallActivity activity;

    private CallRealmTransaction(CallActivity activity) {
        this.activity = activity;
    }

    public static Realm.Transaction create(CallActivity activity) {
        return new CallRealmTransaction(activity);
    }

    @Override
    public void execute(Realm realm) {
        activity.saveOutgoingMessage(realm);
    }
}
