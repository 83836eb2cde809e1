package com.renrorix.apps.votox.ui.echo;

/**
 * Passes each emitted Long to cleanupExpired. A non-Long item throws ClassCastException.
 */
final class EchoListFragmentSuccessAction implements rx.c.b_2 {

    private final EchoListFragment fragment;

    private EchoListFragmentSuccessAction(EchoListFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.c.b_2 create(EchoListFragment fragment) {
        return new EchoListFragmentSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.cleanupExpired((Long) o);
    }
}
