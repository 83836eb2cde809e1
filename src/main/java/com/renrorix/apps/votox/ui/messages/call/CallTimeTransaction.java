/*
 * Turns a duration update into a Realm.Transaction: execute calls updateCallMessageDuration with
 * the captured time and the Realm of the running transaction.
 */
package com.renrorix.apps.votox.ui.messages.call;

import io.realm.Realm;

final class CallTimeTransaction implements Realm.Transaction {

    private final CallActivity activity;
    /**
     * Stored as given; no unit conversion happens here.
     */
    private final long time;

    private CallTimeTransaction(CallActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    public static Realm.Transaction create(CallActivity activity, long time) {
        return new CallTimeTransaction(activity, time);
    }

    @Override
    public void execute(Realm realm) {
        activity.updateCallMessageDuration(time, realm);
    }
}
