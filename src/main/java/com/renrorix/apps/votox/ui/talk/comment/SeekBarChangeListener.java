/*
 * Seek-bar listener for an audio comment row. Each progress change goes to the view holder along
 * with the row's comment view, and the holder adds the comment id before calling the list
 * callback.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.ui.widget.SeekBarListener;

final class SeekBarChangeListener implements SeekBarListener {

    private final CommentViewHolder viewHolder;
    private final BaseCommentView commentView;

    private SeekBarChangeListener(CommentViewHolder viewHolder,
                                  BaseCommentView commentView) {
        this.viewHolder = viewHolder;
        this.commentView = commentView;
    }

    public static SeekBarListener create(CommentViewHolder viewHolder,
                                         BaseCommentView commentView) {
        return new SeekBarChangeListener(viewHolder, commentView);
    }

    @Override
    public void onProgressChanged(float progress) {
        // The progress value is passed through unchanged; any scaling or range is decided by the
        // widget and the callback.
        viewHolder.updateAudioProgress(commentView, progress);
    }
}
