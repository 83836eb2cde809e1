/*
 * Stateless, shared Rx error callback that casts each value to Throwable and passes it to the
 * static logGenericError. Any other value throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.messages;

import rx.functions.Action1;

final class SendThrowableAction implements Action1 {

    private static final SendThrowableAction INSTANCE = new SendThrowableAction();

    private SendThrowableAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object o) {
        SendMessageActivity.logGenericError((Throwable) o);
    }
}
