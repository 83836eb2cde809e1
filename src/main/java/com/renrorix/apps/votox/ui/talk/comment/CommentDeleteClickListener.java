/*
 * Dialog button handler that deletes one comment. It reads the id, type and content from the
 * captured TalkComment when the button is clicked, so any change made to that object before the
 * click is used.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.content.DialogInterface;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

final class CommentDeleteClickListener implements DialogInterface.OnClickListener {

    private final CommentsActivity activity;
    private final TalkComment comment;
    private final int position;

    private CommentDeleteClickListener(CommentsActivity activity,
                                       TalkComment comment,
                                       int position) {
        this.activity = activity;
        this.comment = comment;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(CommentsActivity activity,
                                                         TalkComment comment,
                                                         int position) {
        return new CommentDeleteClickListener(activity, comment, position);
    }

    @Override
    public void onClick(DialogInterface view, int which) {
        // Both the dialog and the index of the pressed button go to the activity, so it can
        // dismiss the dialog or tell buttons apart.
        activity.deleteComment(comment.getId(), comment.getType(), comment.getContent(), view, which);
    }
}
