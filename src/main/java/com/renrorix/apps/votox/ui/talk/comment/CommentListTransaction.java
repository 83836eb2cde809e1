/*
 * Realm write transaction that stores a list of comments. The list is captured when the
 * transaction is created and inserted by the activity when Realm runs execute.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import java.util.List;

import io.realm.Realm;

final class CommentListTransaction implements Realm.Transaction {

    private final CommentsActivity activity;
    private final List comments;

    private CommentListTransaction(CommentsActivity activity, List comments) {
        this.activity = activity;
        this.comments = comments;
    }

    public static Realm.Transaction create(CommentsActivity activity, List comments) {
        return new CommentListTransaction(activity, comments);
    }

    @Override
    public void execute(Realm realm) {
        // The list is raw, so the element type is not checked here; insertComments receives
        // exactly the list given to create.
        activity.insertComments(comments, realm);
    }
}
