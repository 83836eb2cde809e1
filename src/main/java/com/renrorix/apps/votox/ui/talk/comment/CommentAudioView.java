/*
 * Comment row for a voice comment: on bind it colors the name, time, play control and seek bar
 * with the comment's color and shows either the live playback position or the stored duration.
 * When the comment id equals the talk id and talk text exists, the name and text are linkified
 * with a clickable nickname span; otherwise only the bold name is shown. showPlaybackState and
 * resetPlayback later update the same views as playback runs or stops, and rely on the comment set
 * by the last bindComment.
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

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;
import com.renrorix.apps.votox.ui.widget.SeekBar;
import com.renrorix.apps.votox.ui.widget.player.PlayPauseView;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.tag.TagLinkifier;
import com.renrorix.apps.votox.util.tag.TagSpan;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.playback.PlaybackItem;
import com.squareup.picasso.Picasso;

public class CommentAudioView extends BaseCommentView {

  @Bind(R.id.comment_user)
  TextView userText;
  @Bind(R.id.comment_audio_control)
  PlayPauseView playPauseView;
  @Bind(R.id.comment_audio_seekbar)
  SeekBar seekBar;
  @Bind(R.id.comment_audio_time)
  TextView audioTimeText;

  /**
   * Set in bindComment and read by resetPlayback, so resetPlayback must not run before a bind.
   */
  TalkComment comment;
  /**
   * Injected in the constructor and used by the nickname span to open a profile.
   */
  @Inject
  SessionManager talkInfo;
  // Id of the bound comment, matched against the current playback
  long commentId;

  public CommentAudioView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens right after super, so talkInfo is set before any bind or click.
    VotoxApplication.from(context).getComponent().injectCommentAudioView(this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  @Override
  public void bindComment(SessionManager session, Picasso picasso, TalkComment comment) {
    super.bindComment(session, picasso, comment);
    this.comment = comment;
    this.commentId = this.comment.getId();

    int commentColor = ColorUtils.parse(comment.getColor());

    if (comment.getId() == comment.getTalkId() && comment.getVotalkContent() != null) {
      String content = comment.getNickname() + " " + comment.getVotalkContent();
      ProfileViews.setNormal(userText);
      userText.setTextColor(0xFF212121);
      SpannableString nickname = new SpannableString(content);
      // The span covers only the nickname prefix, from 0 to its length, so a tap there opens the
      // user's profile; INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span.
      nickname.setSpan(new NicknameSpan(comment.getUserId(), comment.getNickname(), commentColor), 0,
          comment.getNickname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      TagLinkifier.linkify(session, userText, nickname, content, commentColor, false, true);
    } else {
      ProfileViews.setBold(userText);
      userText.setText(comment.getNickname());
      userText.setTextColor(commentColor);
    }
    audioTimeText.setTextColor(commentColor);
    playPauseView.setFillColor(commentColor);
    seekBar.setColor(commentColor);
    seekBar.setActive(true);
    long time;
    // If this comment is the one playing, progress and time come from the current playback item;
    // otherwise from the stored metadata.
    if (AudioManager.getInstance(getContext()).isPlaying(commentId)) {
      PlaybackItem item = AudioManager.getInstance(getContext()).getCurrentItem();
      playPauseView.setPlayed(true);
      seekBar.setProgress(item.speed);
      time = item.position;
    } else {
      try {
        // The formatting below treats the value as milliseconds; missing or non-numeric metadata
        // falls back to zero.
        time = Long.parseLong(comment.getMetadata());
      } catch (Exception e) {
        time = 0;
      }
      playPauseView.setPlayed(false);
      seekBar.setProgress(0.0F);
    }
    // Example: 125000 ms gives 125 seconds, shown as 02:05; minutes are not capped, so 3600000
    // shows 60:00.
    audioTimeText.setText(String.format("%02d:%02d", time / (1000L) / 60,
        (time / (1000L)) % 60));
  }

  /**
   * Called on each playback update; setPlayed runs only when the control is not already in the
   * played state.
   */
  public void showPlaybackState(PlaybackItem item) {
    if (!playPauseView.isPlayed()) {
      playPauseView.setPlayed(true);
    }
    seekBar.setProgress(item.speed);
    // Truncated to whole seconds before formatting, so 61999 ms shows 01:01.
    long time = item.position / 1000L;
    audioTimeText.setText(String.format("%02d:%02d",
        time / 60,
        time % 60));
  }

  /**
   * Animates the control back only if it shows played, then restores zero progress and the stored
   * duration.
   */
  public void resetPlayback() {
    if (playPauseView.isPlayed()) {
      playPauseView.setPlayedAnimated(false);
    }
    seekBar.setProgress(0.0F);
    long time;
    try {
      time = Long.parseLong(comment.getMetadata()) / 1000L;
    } catch (NumberFormatException e) {
      time = 0;
    }
    audioTimeText.setText(String.format("%02d:%02d",
        time / 60,
        time % 60));
  }

  /**
   * Nickname link that opens the poster's profile with this row's avatar view; as an inner class
   * it reads talkInfo and avatarView from the enclosing view.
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
