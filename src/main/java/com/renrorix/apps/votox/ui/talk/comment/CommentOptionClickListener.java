/*
 * Dialog button handler that deletes a comment from values taken at creation: its id, list
 * position and text. Unlike the handler that holds a TalkComment, it keeps no reference to the
 * comment object itself.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.content.DialogInterface;

final class CommentOptionClickListener implements DialogInterface.OnClickListener {

    private final CommentsActivity activity;
    private final long commentId;
    private final int position;
    private final String text;

    private CommentOptionClickListener(CommentsActivity activity,
                                       long commentId,
                                       int position,
                                       String text) {
        this.activity = activity;
        this.commentId = commentId;
        this.position = position;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(CommentsActivity activity,
                                                         long commentId,
                                                         int position,
                                                         String text) {
        return new CommentOptionClickListener(activity, commentId, position, text);
    }

    @Override
    public void onClick(DialogInterface view, int which) {
        // This deleteComment call takes an int position as its second argument; the
        // TalkComment-based handler passes the comment's type there instead.
        activity.deleteComment(commentId, position, text, view, which);
    }
}
