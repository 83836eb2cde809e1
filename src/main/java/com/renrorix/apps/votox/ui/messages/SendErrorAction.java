/*
 * Stateless, shared Rx error callback that casts each value to Throwable and hands it to the
 * static ignoreError. A non-Throwable value throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.messages;

import rx.functions.Action1;

final class SendErrorAction implements Action1 {

    private static final SendErrorAction INSTANCE = new SendErrorAction();

    private SendErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object o) {
        SendMessageActivity.ignoreError((Throwable) o);
    }
}
