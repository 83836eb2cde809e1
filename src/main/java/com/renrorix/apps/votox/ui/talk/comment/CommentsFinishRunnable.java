/*
 * Runnable that calls the activity's refreshAdapterSafely when run. It captures only the activity.
 */
package com.renrorix.apps.votox.ui.talk.comment;

final class CommentsFinishRunnable implements Runnable {

    private final CommentsActivity activity;

    private CommentsFinishRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CommentsActivity activity) {
        return new CommentsFinishRunnable(activity);
    }

    public void run() {
        activity.refreshAdapterSafely();
    }
}
