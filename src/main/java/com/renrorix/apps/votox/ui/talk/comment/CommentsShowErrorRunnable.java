/*
 * Runnable that shows an error state for one captured Throwable. The error is fixed when the
 * runnable is created, not when it runs.
 */
package com.renrorix.apps.votox.ui.talk.comment;

final class CommentsShowErrorRunnable implements Runnable {

    private final CommentsActivity activity;
    private final Throwable error;

    private CommentsShowErrorRunnable(CommentsActivity activity,
                                      Throwable error) {
        this.activity = activity;
        this.error = error;
    }

    public static Runnable create(CommentsActivity activity,
                                  Throwable error) {
        return new CommentsShowErrorRunnable(activity, error);
    }

    public void run() {
        activity.showErrorState(error);
    }
}
