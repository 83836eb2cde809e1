/*
 * Callbacks from the comment list rows to their host. The row holder calls them with the comment
 * resolved from its layout position and that position.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.widget.ImageView;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

public interface CommentItemListener {

    void onAudioProgress(long commentId, float progress);

    void bindAvatar(ImageView imageView, TalkComment comment);

    void onCommentClick(TalkComment comment, BaseCommentView commentView, int pos);

    void onCommentLongClick(TalkComment comment, BaseCommentView commentView, int pos);

    void onRetry();
}
