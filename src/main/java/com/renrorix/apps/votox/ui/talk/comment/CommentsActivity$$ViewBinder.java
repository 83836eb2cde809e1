/*
 * Connects CommentsActivity to its layout. bind finds each required view under source, casts it to
 * the field's type and stores it on the target, and routes clicks on the mention and send buttons
 * to onMentionClick and onNewComment. unbind sets the same sixteen fields back to null. bind must
 * run before the activity touches any of these fields. The fields are assigned directly, so they
 * must be reachable from this package.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renrorix.apps.votox.R;

public class CommentsActivity$$ViewBinder<T extends com.renrorix.apps.votox.ui.talk.comment.CommentsActivity> implements ViewBinder<T>
{
  /**
   * Views are looked up under source and written straight into the target's fields.
   * findRequiredView fails with an exception carrying the given description when the id is absent,
   * and castView does the same when the view is not of the field's type. Each view is read into
   * the shared local before it is assigned.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.comments_swipe_refresh, "field 'swipeRefreshView'");
    target.swipeRefreshView = finder.castView(view, R.id.comments_swipe_refresh, "field 'swipeRefreshView'");
    view = finder.findRequiredView(source, R.id.comments_list, "field 'commentsList'");
    target.commentsList = finder.castView(view, R.id.comments_list, "field 'commentsList'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // divider, inputHolder and voiceNoteHolder are plain View fields, so they are assigned without
    // a cast.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tag_suggestion_list, "field 'tagSuggestionList'");
    target.tagSuggestionList = finder.castView(view, R.id.tag_suggestion_list, "field 'tagSuggestionList'");
    view = finder.findRequiredView(source, R.id.message_input_holder, "field 'inputHolder'");
    target.inputHolder = view;
    view = finder.findRequiredView(source, R.id.mention_button, "field 'mentionButton' and method 'onMentionClick'");
    target.mentionButton = finder.castView(view, R.id.mention_button, "field 'mentionButton'");
    // DebouncingOnClickListener collapses a rapid second click into the first, so a double tap
    // calls onMentionClick once. The listener holds target and is not removed by unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onMentionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.message_input, "field 'commentEdit'");
    target.commentEdit = finder.castView(view, R.id.message_input, "field 'commentEdit'");
    view = finder.findRequiredView(source, R.id.clear_button, "field 'clearButton'");
    target.clearButton = finder.castView(view, R.id.clear_button, "field 'clearButton'");
    view = finder.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onNewComment'");
    target.sendButton = finder.castView(view, R.id.send_button, "field 'sendButton'");
    // Clicks on the send button go to onNewComment. While in mic mode the activity also sets a
    // touch listener on this same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onNewComment();
      }
    });
    view = finder.findRequiredView(source, R.id.char_counter, "field 'characterCountText'");
    target.characterCountText = finder.castView(view, R.id.char_counter, "field 'characterCountText'");
    view = finder.findRequiredView(source, R.id.voice_note_pulse, "field 'voicePulse'");
    target.voicePulse = finder.castView(view, R.id.voice_note_pulse, "field 'voicePulse'");
    view = finder.findRequiredView(source, R.id.voice_note_slide_to_cancel, "field 'slideText'");
    target.slideText = finder.castView(view, R.id.voice_note_slide_to_cancel, "field 'slideText'");
    view = finder.findRequiredView(source, R.id.voice_note_layout, "field 'voiceNoteHolder'");
    target.voiceNoteHolder = view;
    view = finder.findRequiredView(source, R.id.voice_note_info, "field 'recordProgressText'");
    target.recordProgressText = finder.castView(view, R.id.voice_note_info, "field 'recordProgressText'");
    view = finder.findRequiredView(source, R.id.state_message, "field 'stateMessageView'");
    target.stateMessageView = finder.castView(view, R.id.state_message, "field 'stateMessageView'");
  }

  /**
   * Clears all sixteen fields bound above so the activity drops its view references. Click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.swipeRefreshView = null;
    target.commentsList = null;
    target.divider = null;
    target.tagSuggestionList = null;
    target.inputHolder = null;
    target.mentionButton = null;
    target.commentEdit = null;
    target.clearButton = null;
    target.sendButton = null;
    target.characterCountText = null;
    target.voicePulse = null;
    target.slideText = null;
    target.voiceNoteHolder = null;
    target.recordProgressText = null;
    target.stateMessageView = null;
  }
}
