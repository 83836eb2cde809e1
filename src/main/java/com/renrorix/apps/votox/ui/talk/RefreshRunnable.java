/*
 * Wraps a call to updateContentGravity on the captured activity in a Runnable, so the call can be
 * deferred to whatever runs it.
 */
package com.renrorix.apps.votox.ui.talk;

final class RefreshRunnable implements Runnable {
    private final TalkDetailsActivity activity;

    private RefreshRunnable(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TalkDetailsActivity activity) {
        return new RefreshRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.updateContentGravity();
    }
}
