/*
 * Turns a call to CommentsActivity.onCommentPosted into an RxJava Func1. The activity, the
 * original comment, the pending async Realm task and the comment id are fixed at creation. Each
 * emitted item is passed as the last argument, and the activity's return value becomes the
 * function's result.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

final class CommentMapFunc implements rx.functions.Func1 {
    private final Long commentId;
    private final CommentsActivity activity;
    private final TalkComment comment;
    private final io.realm.RealmAsyncTask realm;

    private CommentMapFunc(CommentsActivity activity, TalkComment comment, io.realm.RealmAsyncTask realm, Long commentId) {
        this.activity = activity;
        this.comment = comment;
        this.realm = realm;
        this.commentId = commentId;
    }

    public static rx.functions.Func1 create(CommentsActivity activity, TalkComment comment, io.realm.RealmAsyncTask realm, Long commentId) {
        return new CommentMapFunc(activity, comment, realm, commentId);
    }

    @Override
    public Object call(Object o) {
        // An item that is not a TalkComment makes this cast throw ClassCastException inside the
        // stream.
        return activity.onCommentPosted(comment, realm, commentId, (TalkComment) o);
    }
}
