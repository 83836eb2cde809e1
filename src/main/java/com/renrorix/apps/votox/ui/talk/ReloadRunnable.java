/*
 * Wraps a call to updateNotificationIcon on the captured fragment in a Runnable, so the call can
 * be deferred until it is run.
 */
package com.renrorix.apps.votox.ui.talk;

final class ReloadRunnable implements Runnable {
    private final TalkFragment fragment;

    private ReloadRunnable(TalkFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(TalkFragment fragment) {
        return new ReloadRunnable(fragment);
    }

    @Override
    public void run() {
        this.fragment.updateNotificationIcon();
    }
}
