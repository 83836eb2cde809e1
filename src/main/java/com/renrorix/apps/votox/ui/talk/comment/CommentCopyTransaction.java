/*
 * Wraps one comment in a Realm transaction: when Realm calls execute inside its write transaction,
 * the captured comment and that realm are passed to CommentsActivity.copyCommentToRealm.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

final class CommentCopyTransaction implements io.realm.Realm.Transaction {
    private final TalkComment comment;

    private CommentCopyTransaction(TalkComment comment) {
        this.comment = comment;
    }

    public static io.realm.Realm.Transaction create(TalkComment comment) {
        return new CommentCopyTransaction(comment);
    }

    @Override
    public void execute(io.realm.Realm realm) {
        CommentsActivity.copyCommentToRealm(comment, realm);
    }
}
