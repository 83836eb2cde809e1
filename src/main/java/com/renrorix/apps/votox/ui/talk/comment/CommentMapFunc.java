package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

/**
 * Binds activity, comment, realm and commentId at creation. a passes them with the incoming
 * TalkComment to onCommentPosted and returns that result unchanged.
 */
final class CommentMapFunc implements rx.c.f {
    private final Long commentId;
    private final CommentsActivity activity;
    private final TalkComment comment;
    private final io.realm.aa realm;

    private CommentMapFunc(CommentsActivity activity, TalkComment comment, io.realm.aa realm, Long commentId) {
        this.activity = activity;
        this.comment = comment;
        this.realm = realm;
        this.commentId = commentId;
    }

    public static rx.c.f create(CommentsActivity activity, TalkComment comment, io.realm.aa realm, Long commentId) {
        return new CommentMapFunc(activity, comment, realm, commentId);
    }

    @Override
    public Object a(Object __) {
        return activity.onCommentPosted(comment, realm, commentId, (TalkComment) __);
    }
}
