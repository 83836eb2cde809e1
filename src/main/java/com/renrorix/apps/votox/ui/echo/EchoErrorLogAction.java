/*
 * Shared stateless error callback for an Rx subscription: one static instance casts each received
 * object to Throwable and passes it to EchoActivity.ignoreError.
 */
package com.renrorix.apps.votox.ui.echo;

final class EchoErrorLogAction implements rx.functions.Action1 {

    private static final EchoErrorLogAction instance = new EchoErrorLogAction();

    private EchoErrorLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        EchoActivity.ignoreError((Throwable) o);
    }
}
