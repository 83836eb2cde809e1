/*
 * Rx action that casts each emitted value to Throwable and passes it to the activity's logError.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import rx.functions.Action1;

final class CommentsThrowableCallback implements Action1 {

    private final CommentsActivity activity;

    private CommentsThrowableCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CommentsActivity activity) {
        return new CommentsThrowableCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.logError((Throwable) o);
    }
}
