/*
 * Base row view for a comment: it binds its child views after inflation, draws the bubble
 * background, and on each bind shows the relative timestamp, a send-status icon and the avatar.
 * CommentAudioView and CommentTextView extend it and call super.bindComment before adding their
 * own content.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;
import com.renrorix.apps.votox.util.AvatarLoader;
import com.renrorix.apps.votox.util.BubbleDrawables;
import com.renrorix.apps.votox.util.ProfileViews;
import com.squareup.picasso.Picasso;

public class BaseCommentView extends FrameLayout {

  @Bind(R.id.comment_avatar) protected ImageView avatarView;
  @Bind(R.id.comment_content) protected View messageBubbleContainer;
  @Bind(R.id.comment_timestamp) protected TextView timestampText;
  @Bind(R.id.comment_bubble) protected View bubbleView;
  @Bind(R.id.comment_status) protected ImageView statusView;

  /**
   * Incoming-style bubble taken in the constructor and applied to bubbleView only after the views
   * are bound in onFinishInflate.
   */
  protected Drawable bubbleBackground;
  /**
   * Loaded lazily on the first bind with status 1 and reused by later binds of this view.
   */
  protected AnimationDrawable dancingEllipsis;

  // Constant resources that will be used to bind views
  protected static Drawable errorDrawable;

  public BaseCommentView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The static drawable is loaded by whichever instance is built first while it is null; later
    // instances reuse it.
    if (errorDrawable == null) {
      // Shared by all instances
      errorDrawable = context.getResources().getDrawable(R.drawable.ic_message_error);
    }

    bubbleBackground = BubbleDrawables.getIncomingBubble(getContext());
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Binding must come before setting the background, since bubbleView is null until
    // ButterKnife.bind assigns it.
    ButterKnife.bind(this);

    bubbleView.setBackgroundDrawable(bubbleBackground);
  }

  public void bindComment(SessionManager sessionManager, Picasso imageLoader,
                          TalkComment comment) {
    ProfileViews.setRelativeDate(timestampText, comment.getCreated());

    // Bind status based on model, or error state
    final int status = comment.getStatus();
    // Status 1 shows the running ellipsis animation, 0 shows no icon, and any other value shows
    // the error drawable.
    if (status == 1) {
      if (dancingEllipsis == null) {
        dancingEllipsis =
            (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.dancing_ellipsis);
      }
      // Stopping a running animation first means start begins it afresh instead of being ignored
      // when a recycled view is rebound.
      if (dancingEllipsis.isRunning()) {
        dancingEllipsis.stop();
      }
      statusView.setImageDrawable(dancingEllipsis);
      dancingEllipsis.start();

    } else if (status == 0) {
      statusView.setImageDrawable(null);
    } else {
      statusView.setImageDrawable(errorDrawable);
    }

    // Bind the avatar image
    AvatarLoader.loadAvatar(avatarView, imageLoader, comment.getNickname(), comment.getColor(),
        comment.getProfileUrl());
  }
}
