/*
 * Runnable that calls the fragment's stopRefreshing when run, in a form that a Handler or a View
 * can post.
 */
package com.renrorix.apps.votox.ui.talk;

final class TalkListRefreshRunnable implements Runnable {

    private final TalkListFragment fragment;

    private TalkListRefreshRunnable(TalkListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(TalkListFragment fragment) {
        return new TalkListRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.stopRefreshing();
    }
}
