/*
 * Rx success action for deleting a comment on the server. It pairs the comment id captured at
 * creation with the Response the stream emits and passes both to onCommentDeleted.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.json.Response;

import rx.functions.Action1;

final class CommentIdResponseCallback implements Action1 {

    private final CommentsActivity activity;
    private final long commentId;

    private CommentIdResponseCallback(CommentsActivity activity,
                                      long commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    public static Action1 create(CommentsActivity activity,
                             long commentId) {

        return new CommentIdResponseCallback(activity, commentId);
    }

    @Override
    public void call(Object o) {
        // Anything other than a Response emitted here causes a ClassCastException.
        activity.onCommentDeleted(commentId, (Response) o);
    }
}
