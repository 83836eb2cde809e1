package com.renrorix.apps.votox.ui.echo;

/**
 * Passes each emitted item, cast to Throwable, to showTotalError on the view.
 */
final class EchoItemViewErrorAction implements rx.c.b_2 {

    private final EchoItemView view;

    private EchoItemViewErrorAction(EchoItemView view) {
        this.view = view;
    }

    public static rx.c.b_2 create(EchoItemView view) {
        return new EchoItemViewErrorAction(view);
    }

    @Override
    public void call(Object o) {
        view.showTotalError((Throwable) o);
    }
}
