/*
 * Realm write transaction that removes one comment by id. Realm calls execute with the open Realm,
 * and the activity performs the removal inside that transaction.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import io.realm.Realm;

final class CommentIdTransaction implements Realm.Transaction {

    private final CommentsActivity activity;
    private final long commentId;

    private CommentIdTransaction(CommentsActivity activity, long commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    public static Realm.Transaction create(CommentsActivity activity, long commentId) {
        return new CommentIdTransaction(activity, commentId);
    }

    @Override
    public void execute(Realm realm) {
        // The Realm passed in must be the one used for the removal, because only it is inside the
        // write transaction.
        activity.removeCommentFromRealm(commentId, realm);
    }
}
