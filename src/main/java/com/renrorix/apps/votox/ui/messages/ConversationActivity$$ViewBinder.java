/*
 * Binds the conversation screen's views to the activity after the base binder has run. Each
 * required view is looked up by id, cast and stored on the target. The attach, send and page-down
 * views get debounced click listeners that call back into the activity. unbind clears the same
 * seven fields after the base class unbinds, so the activity keeps no view references once it is
 * unbound.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.renrorix.apps.votox.R;

public class ConversationActivity$$ViewBinder<T extends com.renrorix.apps.votox.ui.messages.ConversationActivity> extends BaseConversationActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields are set before these. findRequiredView throws
    // if an id is absent from the inflated layout, so every id here must exist in the conversation
    // layout.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.attach_button, "field 'attachButton' and method 'onAttachmentClick'");
    target.attachButton = finder.castView(view, R.id.attach_button, "field 'attachButton'");
    // The same view lookup serves both the field and the click handler. The debouncing listener
    // drops rapid repeat clicks before onAttachmentClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAttachmentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.message_input, "field 'messageEdit'");
    target.messageEdit = finder.castView(view, R.id.message_input, "field 'messageEdit'");
    view = finder.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSendMessage'");
    target.sendButton = finder.castView(view, R.id.send_button, "field 'sendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.voice_note_pulse, "field 'voicePulse'");
    target.voicePulse = finder.castView(view, R.id.voice_note_pulse, "field 'voicePulse'");
    view = finder.findRequiredView(source, R.id.voice_note_slide_to_cancel, "field 'slideText'");
    target.slideText = finder.castView(view, R.id.voice_note_slide_to_cancel, "field 'slideText'");
    // voiceNoteHolder is declared as a plain View, so the found view is stored without a cast.
    target.voiceNoteHolder = finder.findRequiredView(source, R.id.voice_note_layout, "field 'voiceNoteHolder'");
    view = finder.findRequiredView(source, R.id.voice_note_info, "field 'recordProgressText'");
    target.recordProgressText = finder.castView(view, R.id.voice_note_info, "field 'recordProgressText'");
    // page_down is bound only for its click and no field stores it. The clicked view is passed
    // through so the handler can hide it.
    view = finder.findRequiredView(source, R.id.page_down, "method 'onScrollDownClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onScrollDownClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.attachButton = null;
    target.messageEdit = null;
    target.sendButton = null;
    target.voicePulse = null;
    target.slideText = null;
    target.voiceNoteHolder = null;
    target.recordProgressText = null;
  }
}
