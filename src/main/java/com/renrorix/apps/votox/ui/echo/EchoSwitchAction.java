/*
 * Rx callback that casts each emitted value to Long and passes it to EchoActivity.checkExpiry on
 * the activity captured by create.
 */
package com.renrorix.apps.votox.ui.echo;

final class EchoSwitchAction implements rx.functions.Action1 {

    private final EchoActivity activity;

    private EchoSwitchAction(EchoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(EchoActivity activity) {
        return new EchoSwitchAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.checkExpiry((Long) o);
    }
}
