/*
 * Rx success callback that casts each emitted value to Long and passes it to
 * EchoListFragment.cleanupExpired on the fragment captured by create.
 */
package com.renrorix.apps.votox.ui.echo;

final class EchoListFragmentSuccessAction implements rx.functions.Action1 {

    private final EchoListFragment fragment;

    private EchoListFragmentSuccessAction(EchoListFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(EchoListFragment fragment) {
        return new EchoListFragmentSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.cleanupExpired((Long) o);
    }
}
