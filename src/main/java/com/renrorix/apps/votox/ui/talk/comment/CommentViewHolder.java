/*
 * RecyclerView holder for one comment row. Its constructor attaches the click, long-click and
 * avatar listeners, plus seek-bar listeners when the row is an audio comment. Each event comes
 * back here. The holder turns its layout position into a comment: position 0 is the adapter's
 * headerComment, and any other position goes through toDataPosition into the comments list. It
 * then reports the comment to the adapter's callback.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;
import com.renrorix.apps.votox.ui.widget.SeekBar;

public final class CommentViewHolder extends RecyclerView.ViewHolder {

    final CommentAdapter adapter;
    private final BaseCommentView commentView;

    public CommentViewHolder(CommentAdapter adapter, BaseCommentView commentView) {
        super(commentView);
        this.adapter = adapter;
        this.commentView = commentView;
        // Only audio rows get seek-bar listeners. That is why updateAudioProgress can safely cast
        // to CommentAudioView: no other row type can reach it.
        if (commentView instanceof CommentAudioView) {
            ((CommentAudioView) commentView).seekBar.setOnTouchListener(SeekBarTouchListener.getInstance());
            ((CommentAudioView) commentView).seekBar
                    .listener = SeekBarChangeListener.create(this, commentView);
        }

        this.commentView.bubbleView
                .setOnClickListener(BubbleClickListener.create(this, commentView));
        this.commentView.bubbleView
                .setOnLongClickListener(BubbleLongClickListener.create(this, commentView));
        this.commentView.avatarView
                .setOnClickListener(AvatarClickListener.create(this, commentView));
    }

    /**
     * Shared by every audio row through the singleton touch listener. The view is assumed to be
     * the app's SeekBar widget. Its boolean result tells Android whether the touch was consumed.
     */
    static boolean dispatchSeekTouch(View v, MotionEvent event) {
        return ((SeekBar) v).onTouch(event.getAction(), event.getX(), event.getY());
    }

    void updateAudioProgress(BaseCommentView commentView, float progress) {
        // Progress is reported with the row's own commentId, so the callback does not need a
        // position lookup.
        adapter.callback.onAudioProgress(((CommentAudioView) commentView).commentId, progress);
    }

    final void onBubbleClick(BaseCommentView commentView, View view) {
        int pos = getLayoutPosition();
        // The header is counted in the layout but is not in the comments list. If the header row
        // is at 0 and the list's first comment at 1, a tap at 1 maps through toDataPosition before
        // indexing comments.
        if (pos == 0) {
            adapter.callback.onCommentClick(adapter.headerComment, commentView, pos);
        } else {
            adapter.callback.onCommentClick(adapter.comments
                            .get(adapter
                            .toDataPosition
                                    (pos)),
                    commentView, pos);
        }
    }

    boolean onBubbleLongClick(BaseCommentView commentView, View view) {
        int pos = getLayoutPosition();
        if (pos == 0) {
            adapter.callback.onCommentLongClick(adapter.headerComment, commentView, pos);
        } else {
            adapter.callback.onCommentLongClick(adapter
                            .comments.
                            get(adapter.
                            toDataPosition
                                    (pos)),
                    commentView, pos);
        }
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for the same gesture.
        return true;
    }

    void onAvatarClick(BaseCommentView commentView, View  view) {
        int pos = getLayoutPosition();
        if (pos == 0) {
            adapter.callback.bindAvatar(commentView.avatarView, adapter.headerComment);
        } else {
            adapter.callback.bindAvatar(commentView.avatarView, adapter.comments.get
                    (adapter.toDataPosition(pos)));
        }
    }

    /**
     * The adapter's talkModel and picasso are shared by every row; only the comment changes
     * between binds.
     */
    public void bindComment(TalkComment comment) {
        commentView.bindComment(adapter.talkModel, adapter.picasso, comment);
    }
}
