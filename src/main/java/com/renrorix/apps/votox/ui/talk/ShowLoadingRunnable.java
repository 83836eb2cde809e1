/*
 * Wraps a call to finishLike on the captured activity in a Runnable, so the call runs only when
 * whoever holds it executes it.
 */
package com.renrorix.apps.votox.ui.talk;

final class ShowLoadingRunnable implements Runnable {
    private final TalkDetailsActivity activity;

    private ShowLoadingRunnable(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TalkDetailsActivity activity) {
        return new ShowLoadingRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.finishLike();
    }
}
