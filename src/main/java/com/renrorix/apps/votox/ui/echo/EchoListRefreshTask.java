/*
 * Runnable that calls notifyChanged on the EchoListFragment it was built with, each time it is
 * run.
 */
package com.renrorix.apps.votox.ui.echo;

final class EchoListRefreshTask implements Runnable {

    private final EchoListFragment fragment;

    private EchoListRefreshTask(EchoListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(EchoListFragment fragment) {
        return new EchoListRefreshTask(fragment);
    }

    @Override
    public void run() {
        fragment.notifyChanged();
    }
}
