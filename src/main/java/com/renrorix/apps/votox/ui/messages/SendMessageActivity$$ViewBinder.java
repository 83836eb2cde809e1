/*
 * Looks up the activity's views in a finder-supplied source and assigns them to the activity's
 * fields, then clears them again on unbind. bind resolves each view by resource id with
 * findRequiredView and converts it to the field's type with castView. The location button also
 * receives a click listener that calls onLocationClick. unbind sets each of the sixteen fields
 * assigned in bind back to null, so the two lists must stay in step when a view is added or
 * removed.
 */
package com.renrorix.apps.votox.ui.messages;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class SendMessageActivity$$ViewBinder<T extends SendMessageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup passes the id and a description naming the field; findRequiredView fails
        // when the id is absent from the source, and that description identifies the field in the
        // failure.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");

        target.kumoText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.kumo, "field 'kumoText'"), R.id.kumo, "field 'kumoText'");
        target.kumoImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.kumo_image, "field 'kumoImage'"), R.id.kumo_image, "field 'kumoImage'");
        // The location button is fetched once as a plain View so the same instance can be cast
        // into the field and given the click listener; its description names both the field and
        // the bound method.
        View view = (View) finder.findRequiredView(source, R.id.location_button, "field 'locationButton' and method 'onLocationClick'");
        target.locationButton = (ImageButton) finder.castView(view, R.id.location_button, "field 'locationButton'");
        // The listener keeps this binder and the target, and its doClick calls
        // target.onLocationClick.
        view.setOnClickListener(new SendMessageActivity$$ViewBinder$1(this, target));

        target.messageEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.message_input, "field 'messageEdit'"), R.id.message_input, "field 'messageEdit'");
        target.clearButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.clear_button, "field 'clearButton'"), R.id.clear_button, "field 'clearButton'");
        target.sendButton = (ImageSwitcher) finder.castView((View) finder.findRequiredView(source, R.id.send_button, "field 'sendButton'"), R.id.send_button, "field 'sendButton'");
        target.recipientProfile = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recipient_profile, "field 'recipientProfile'"), R.id.recipient_profile, "field 'recipientProfile'");
        target.recipientUserText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recipient_user, "field 'recipientUserText'"), R.id.recipient_user, "field 'recipientUserText'");
        target.recipientLocaionText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recipient_location, "field 'recipientLocaionText'"), R.id.recipient_location, "field 'recipientLocaionText'");
        target.voicePulse = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.voice_note_pulse, "field 'voicePulse'"), R.id.voice_note_pulse, "field 'voicePulse'");
        target.slideText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.voice_note_slide_to_cancel, "field 'slideText'"), R.id.voice_note_slide_to_cancel, "field 'slideText'");
        // voiceNoteHolder is declared as a plain View, so this lookup needs no castView.
        target.voiceNoteHolder = (View) finder.findRequiredView(source, R.id.voice_note_layout, "field 'voiceNoteHolder'");
        target.recordProgressText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.voice_note_info, "field 'recordProgressText'"), R.id.voice_note_info, "field 'recordProgressText'");
        target.messageCostText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_text, "field 'messageCostText'"), R.id.message_text, "field 'messageCostText'");
        target.messageNiceWordsText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_nice_words_text, "field 'messageNiceWordsText'"), R.id.message_nice_words_text, "field 'messageNiceWordsText'");
    }

    /**
     * Nulls every view field set in bind so the activity no longer references its views; the
     * location button's click listener stays on the view.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.kumoText = null;
        target.kumoImage = null;
        target.locationButton = null;
        target.messageEdit = null;
        target.clearButton = null;
        target.sendButton = null;
        target.recipientProfile = null;
        target.recipientUserText = null;
        target.recipientLocaionText = null;
        target.voicePulse = null;
        target.slideText = null;
        target.voiceNoteHolder = null;
        target.recordProgressText = null;
        target.messageCostText = null;
        target.messageNiceWordsText = null;
    }
}
