/*
 * Wraps EchoListFragment.notifyIfChanged in a Runnable so it can be run later by anything that
 * accepts Runnables; it holds just the fragment reference.
 */
package com.renrorix.apps.votox.ui.echo;

final class EchoListReloadRunnable implements Runnable {

    private final EchoListFragment fragment;

    private EchoListReloadRunnable(EchoListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(EchoListFragment fragment) {
        return new EchoListReloadRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.notifyIfChanged();
    }
}
