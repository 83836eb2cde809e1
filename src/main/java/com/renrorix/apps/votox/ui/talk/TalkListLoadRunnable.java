/*
 * Runnable that calls the fragment's refreshAdapter when run, so an adapter refresh can be queued
 * on a Handler or a View.
 */
package com.renrorix.apps.votox.ui.talk;

final class TalkListLoadRunnable implements Runnable {

    private final TalkListFragment fragment;

    private TalkListLoadRunnable(TalkListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(TalkListFragment fragment) {
        return new TalkListLoadRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.refreshAdapter();
    }
}
