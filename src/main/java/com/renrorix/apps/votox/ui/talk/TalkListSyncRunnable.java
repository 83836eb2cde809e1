/*
 * Runnable that calls the fragment's refreshIfIdle when run; the fragment method decides whether a
 * refresh happens.
 */
package com.renrorix.apps.votox.ui.talk;

final class TalkListSyncRunnable implements Runnable {

    private final TalkListFragment fragment;

    private TalkListSyncRunnable(TalkListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(TalkListFragment fragment) {
        return new TalkListSyncRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.refreshIfIdle();
    }
}
