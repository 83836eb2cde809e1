package com.renrorix.apps.votox.ui.echo;

/**
 * Passes each emitted Long to checkExpiry. A non-Long item throws ClassCastException.
 */
final class EchoSwitchAction implements rx.c.b_2 {

    private final EchoActivity activity;

    private EchoSwitchAction(EchoActivity activity) {
        this.activity = activity;
    }

    public static rx.c.b_2 create(EchoActivity activity) {
        return new EchoSwitchAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.checkExpiry((Long) o);
    }
}
