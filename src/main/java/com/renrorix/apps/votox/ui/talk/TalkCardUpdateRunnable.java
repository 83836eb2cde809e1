/*
 * Runnable that calls the fragment's refreshCard for the captured card view when run. Because it
 * is a Runnable and not an Rx action, it can be posted to a Handler or a View.
 */
package com.renrorix.apps.votox.ui.talk;

final class TalkCardUpdateRunnable implements Runnable {

    private final TalkListFragment fragment;
    private final TalkCardView view;

    private TalkCardUpdateRunnable(TalkListFragment fragment, TalkCardView view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static Runnable create(TalkListFragment fragment, TalkCardView view) {
        return new TalkCardUpdateRunnable(fragment, view);
    }

    @Override
    public void run() {
        fragment.refreshCard(view);
    }
}
