/*
 * Stateless, shared Rx error callback that casts each value to Throwable and passes it to the
 * static logAddressError. A non-Throwable value throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.messages;

import rx.functions.Action1;

final class SendFailureAction implements Action1 {

    private static final SendFailureAction INSTANCE = new SendFailureAction();

    private SendFailureAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        SendMessageActivity.logAddressError((Throwable) throwable);
    }
}
