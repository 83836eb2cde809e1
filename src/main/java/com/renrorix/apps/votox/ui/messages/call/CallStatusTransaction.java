/*
 * Wraps a status code and text for the call message into a Realm.Transaction, so updateCallMessage
 * runs with the transaction's Realm when it is executed.
 */
package com.renrorix.apps.votox.ui.messages.call;

import io.realm.Realm;

final class CallStatusTransaction implements Realm.Transaction {

    private final CallActivity activity;
    private final int code;
    private final String text;

    private CallStatusTransaction(CallActivity activity, int code, String text) {
        this.activity = activity;
        this.code = code;
        this.text = text;
    }

    public static Realm.Transaction create(CallActivity activity, int code, String text) {
        return new CallStatusTransaction(activity, code, text);
    }

    @Override
    public void execute(Realm realm) {
        // Code and text are passed exactly as captured at creation.
        activity.updateCallMessage(code, text, realm);
    }
}
