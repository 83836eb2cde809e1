package com.renrorix.apps.votox.ui.echo;

/**
 * Holds no state, so one shared instance. Each Throwable goes to the static ignoreError.
 */
final class EchoListErrorAction implements rx.functions.Action1 {

    private static final EchoListErrorAction instance = new EchoListErrorAction();

    private EchoListErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        EchoListFragment.ignoreError((Throwable) o);
    }
}
