/*
 * Runnable that calls showLikeError on the captured activity. The liked flag and the Throwable are
 * both fixed at creation, so a later run reports exactly that failure with that flag.
 */
package com.renrorix.apps.votox.ui.talk;

final class ShowErrorRunnable implements Runnable {
    private final TalkDetailsActivity activity;
    private final boolean liked;
    private final Throwable error;

    private ShowErrorRunnable(TalkDetailsActivity activity, boolean liked, Throwable error) {
        this.activity = activity;
        this.liked = liked;
        this.error = error;
    }

    public static Runnable create(TalkDetailsActivity activity, boolean liked, Throwable error) {
        return new ShowErrorRunnable(activity, liked, error);
    }

    @Override
    public void run() {
        this.activity.showLikeError(this.liked, this.error);
    }
}
