/*
 * Wraps EchoListFragment.updateVisibleTimers in a Runnable so that call can be posted or
 * scheduled; only the fragment reference is held.
 */
package com.renrorix.apps.votox.ui.echo;

final class EchoListRefreshRunnable implements Runnable {

    private final EchoListFragment fragment;

    private EchoListRefreshRunnable(EchoListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(EchoListFragment fragment) {
        return new EchoListRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.updateVisibleTimers();
    }
}
