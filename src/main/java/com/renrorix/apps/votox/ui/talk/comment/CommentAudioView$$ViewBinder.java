/*
 * Extends the base comment binder for audio rows: bind first lets the parent assign the shared
 * views, then looks up the user text, play/pause control, seek bar and time text by id; unbind
 * clears the parent's fields and then these four.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.widget.SeekBar;
import com.renrorix.apps.votox.ui.widget.player.PlayPauseView;

/**
 * Class for injecting views into a {@link CommentAudioView}.
 */
public class CommentAudioView$$ViewBinder<T extends CommentAudioView> extends BaseCommentView$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // Each lookup fails if its id is missing from the layout or the view has the wrong type, with
    // the quoted field name in the message.
    target.userText = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.comment_user, "field 'userText'"), R.id.comment_user, "field 'userText'");
    target.playPauseView = (PlayPauseView) finder.castView((View) finder.findRequiredView(
        source, R.id.comment_audio_control, "field 'playPauseView'"), R.id.comment_audio_control,
        "field 'playPauseView'");
    target.seekBar = (SeekBar) finder.castView((View) finder.findRequiredView(
        source, R.id.comment_audio_seekbar, "field 'seekBar'"), R.id.comment_audio_seekbar,
        "field 'seekBar'");
    target.audioTimeText = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.comment_audio_time, "field 'audioTimeText'"), R.id.comment_audio_time,
        "field 'audioTimeText'");
  }

  @Override
  public void unbind(T target) {
    // The parent unbind runs first, so all nine bound fields end up null.
    super.unbind(target);

    target.userText = null;
    target.playPauseView = null;
    target.seekBar = null;
    target.audioTimeText = null;
  }
}
