/*
 * Runnable that calls the activity's reloadComments when run. It captures only the activity.
 */
package com.renrorix.apps.votox.ui.talk.comment;

final class CommentsLoadRunnable implements Runnable {

    private final CommentsActivity activity;

    private CommentsLoadRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CommentsActivity activity) {
        return new CommentsLoadRunnable(activity);
    }

    public void run() {
        activity.reloadComments();
    }
}
