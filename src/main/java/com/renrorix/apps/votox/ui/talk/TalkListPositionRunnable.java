/*
 * Runnable that calls notifyItemRemovedAt with the adapter position fixed at creation. If items
 * shift before it runs, the stored position is still used as it is.
 */
package com.renrorix.apps.votox.ui.talk;

final class TalkListPositionRunnable implements Runnable {

    private final TalkListFragment fragment;
    private final int position;

    private TalkListPositionRunnable(TalkListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static Runnable create(TalkListFragment fragment, int position) {
        return new TalkListPositionRunnable(fragment, position);
    }

    @Override
    public void run() {
        fragment.notifyItemRemovedAt(position);
    }
}
