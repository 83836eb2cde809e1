package com.renrorix.apps.votox.ui.talk.comment;

import rx.functions.Action1;

/**
 * Error path for comment loading; the emitted value must be a Throwable for onLoadFailed.
 */
final class CommentsErrorConsumer implements Action1 {

    private final CommentsActivity activity;

    private CommentsErrorConsumer(CommentsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CommentsActivity activity) {
        return new CommentsErrorConsumer(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLoadFailed((Throwable) o);
    }
}
