/*
 * Runnable that calls the activity's refreshAdapter when run. It captures only the activity.
 */
package com.renrorix.apps.votox.ui.talk.comment;

final class CommentsReloadRunnable implements Runnable {

    private final CommentsActivity activity;

    private CommentsReloadRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CommentsActivity activity) {
        return new CommentsReloadRunnable(activity);
    }

    public void run() {
        activity.refreshAdapter();
    }
}
