/*
 * Forwards avatar clicks to the view holder. The holder and comment view are fixed at creation, so
 * each instance belongs to one row view and is reused as that row is rebound.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {

    private final CommentViewHolder viewHolder;
    private final BaseCommentView commentView;

    private AvatarClickListener(CommentViewHolder viewHolder,
                                BaseCommentView commentView) {
        this.viewHolder = viewHolder;
        this.commentView = commentView;
    }

    public static View.OnClickListener create(CommentViewHolder viewHolder,
                                              BaseCommentView commentView) {

        return new AvatarClickListener(viewHolder, commentView);
    }

    @Override
    public void onClick(View v) {
        // The holder, not this listener, works out which comment the row currently shows, using
        // its layout position at the moment of the click.
        viewHolder.onAvatarClick(commentView, v);
    }
}
