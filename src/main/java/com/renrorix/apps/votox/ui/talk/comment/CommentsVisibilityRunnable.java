/*
 * Runnable that calls finishLoading with a visibility flag captured at creation, so the flag
 * cannot change between posting and running.
 */
package com.renrorix.apps.votox.ui.talk.comment;

final class CommentsVisibilityRunnable implements Runnable {

    private final CommentsActivity activity;
    private final boolean visible;

    private CommentsVisibilityRunnable(CommentsActivity activity,
                                       boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    public static Runnable create(CommentsActivity activity,
                                  boolean visible) {
        return new CommentsVisibilityRunnable(activity, visible);
    }

    public void run() {
        activity.finishLoading(visible);
    }
}
