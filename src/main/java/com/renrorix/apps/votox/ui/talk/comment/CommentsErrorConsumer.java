package com.renrorix.apps.votox.ui.talk.comment;

import rx.c.b_2;

/**
 * Error path for comment loading; the emitted value must be a Throwable for handleCommentsError.
 */
final class CommentsErrorConsumer implements b_2 {

    private final CommentsActivity activity;

    private CommentsErrorConsumer(CommentsActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(CommentsActivity activity) {
        return new CommentsErrorConsumer(activity);
    }

    @Override
    public void call(Object o) {
        activity.handleCommentsError((Throwable) o);
    }
}
