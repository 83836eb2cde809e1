/*
 * Rx error action for comment loading. It casts the emitted value to Throwable and hands it to the
 * activity's onLoadFailed.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import rx.functions.Action1;

final class CommentErrorCallback implements Action1 {

    private final CommentsActivity activity;

    private CommentErrorCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CommentsActivity activity) {
        return new CommentErrorCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLoadFailed((Throwable) o);
    }
}
