/*
 * Forwards long presses on a comment bubble to the view holder. The holder's boolean result goes
 * straight back to Android as the flag saying whether the long press was consumed.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.view.View;

final class BubbleLongClickListener implements View.OnLongClickListener {

    private final CommentViewHolder viewHolder;
    private final BaseCommentView commentView;

    private BubbleLongClickListener(CommentViewHolder viewHolder,
                                    BaseCommentView commentView) {
        this.viewHolder = viewHolder;
        this.commentView = commentView;
    }

    public static View.OnLongClickListener create(CommentViewHolder viewHolder,
                                                  BaseCommentView commentView) {

        return new BubbleLongClickListener(viewHolder, commentView);
    }

    @Override
    public boolean onLongClick(View v) {
        // In the holder shown, this result is always true, so Android treats the long press as
        // handled.
        return viewHolder.onBubbleLongClick(commentView, v);
    }
}
