package com.renrorix.apps.votox.ui.echo;

/**
 * Passes each emitted Long to showTotal. A non-Long item throws ClassCastException.
 */
final class EchoItemViewSuccessAction implements rx.functions.Action1 {

    private final EchoItemView view;

    private EchoItemViewSuccessAction(EchoItemView view) {
        this.view = view;
    }

    public static rx.functions.Action1 create(EchoItemView view) {
        return new EchoItemViewSuccessAction(view);
    }

    @Override
    public void call(Object o) {
        view.showTotal((Long) o);
    }
}
