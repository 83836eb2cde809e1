/*
 * Comment row for a text comment: after the base bind it shows the nickname followed by the
 * content as one linkified string, with a clickable span over the nickname that opens the poster's
 * profile.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import javax.inject.Inject;

import com.renrorix.common.ui.DimensionUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.tag.TagLinkifier;
import com.renrorix.apps.votox.util.tag.TagSpan;
import com.renrorix.design.common.ColorUtils;
import com.squareup.picasso.Picasso;

public class CommentTextView extends BaseCommentView {

  @Bind(R.id.comment_text)
  TextView messageText;

  @Inject SessionManager talkInfo;

  public CommentTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    VotoxApplication.from(context).getComponent().injectCommentTextView(this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Caps the message width at the screen width minus a dimension offset so long text wraps
    // inside the row; this runs once per inflation, not on each bind.
    messageText.setMaxWidth(DimensionUtils.getScreenWidth(getContext()) - getResources()
        .getDimensionPixelOffset(R.dimen.comment_text_max_width_offset));
  }

  @Override
  public void bindComment(SessionManager session, Picasso picasso, TalkComment comment) {
    super.bindComment(session, picasso, comment);

    // Example: nickname 'cat' and content 'hi' give 'cat hi', with the span over indexes 0 to 3.
    final String message = comment.getNickname() + " " + comment.getContent();
    final int commentColor = ColorUtils.parse(comment.getColor());

    SpannableString nickname = new SpannableString(message);
    nickname.setSpan(new NicknameSpan(comment.getUserId(), comment.getNickname(), commentColor), 0,
        comment.getNickname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    // Both the spanned string and the plain message go to TagLinkifier, with the comment color.
    TagLinkifier.linkify(session, messageText, nickname, message, commentColor, false, true);
  }

  /**
   * Works like the audio row's span; as an inner class it uses this view's talkInfo and avatarView
   * when tapped.
   */
  final class NicknameSpan extends TagSpan {

    public final long userId;

    public NicknameSpan(long userId, String nickname, int color) {
      super(nickname, color, true);
      this.userId = userId;
    }

    @Override public void onClick(View widget) {
      Navigator.openUserProfile(getContext(), talkInfo, userId, avatarView);
    }
  }
}
