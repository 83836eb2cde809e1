/*
 * Dialog button handler that opens the report flow for a comment. It uses only the comment's id,
 * which is read from the captured TalkComment when the button is clicked.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.content.DialogInterface;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;
import com.renrorix.apps.votox.util.Navigator;

final class CommentReportClickListener implements DialogInterface.OnClickListener {

    private final CommentsActivity activity;
    private final TalkComment comment;
    private final int position;

    private CommentReportClickListener(CommentsActivity activity,
                                       TalkComment comment,
                                       int position) {
        this.activity = activity;
        this.comment = comment;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(CommentsActivity activity,
                                                         TalkComment comment,
                                                         int position) {
        return new CommentReportClickListener(activity, comment, position);
    }

    @Override
    public void onClick(DialogInterface view, int which) {
        // The dialog and the index of the pressed button are ignored, so any button that has this
        // handler starts the same report.
        Navigator.reportAsType4(activity, comment.getId());
    }
}
