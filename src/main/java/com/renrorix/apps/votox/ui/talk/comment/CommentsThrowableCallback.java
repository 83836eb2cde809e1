package com.renrorix.apps.votox.ui.talk.comment;

import rx.c.b_2;

/**
 * Routes a stream error to logError; the emitted value must be a Throwable.
 */
final class CommentsThrowableCallback implements b_2 {

    private final CommentsActivity activity;

    private CommentsThrowableCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(CommentsActivity activity) {
        return new CommentsThrowableCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.logError((Throwable) o);
    }
}
