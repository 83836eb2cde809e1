/*
 * Rx error callback for one EchoItemView: each received object is cast to Throwable and shown
 * through the view's showTotalError.
 */
package com.renrorix.apps.votox.ui.echo;

final class EchoItemViewErrorAction implements rx.functions.Action1 {

    private final EchoItemView view;

    private EchoItemViewErrorAction(EchoItemView view) {
        this.view = view;
    }

    public static rx.functions.Action1 create(EchoItemView view) {
        return new EchoItemViewErrorAction(view);
    }

    @Override
    public void call(Object o) {
        view.showTotalError((Throwable) o);
    }
}
