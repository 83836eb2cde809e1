package com.renrorix.apps.votox.ui.talk.comment;

import rx.c.b_2;

/**
 * Error callback: the emitted value must be a Throwable, passed on to onLoadFailed.
 */
final class CommentErrorCallback implements b_2 {

    private final CommentsActivity activity;

    private CommentErrorCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(CommentsActivity activity) {
        return new CommentErrorCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLoadFailed((Throwable) o);
    }
}
