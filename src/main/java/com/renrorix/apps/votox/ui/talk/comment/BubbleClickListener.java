/*
 * Forwards bubble clicks to the view holder. The holder and comment view are fixed at creation, so
 * each instance belongs to one row view and is reused as that row is rebound.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.view.View;

final class BubbleClickListener implements View.OnClickListener {

    private final CommentViewHolder viewHolder;
    private final BaseCommentView commentView;

    private BubbleClickListener(CommentViewHolder viewHolder,
                                BaseCommentView commentView) {
        this.viewHolder = viewHolder;
        this.commentView = commentView;
    }

    public static View.OnClickListener create(CommentViewHolder viewHolder,
                                              BaseCommentView commentView) {

        return new BubbleClickListener(viewHolder, commentView);
    }

    @Override
    public void onClick(View v) {
        // The listener holds no comment data; the holder looks up the comment from its own
        // position when the click arrives.
        viewHolder.onBubbleClick(commentView, v);
    }
}
