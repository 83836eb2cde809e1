package com.renrorix.apps.votox.ui.messages;

import android.view.View;

import com.renrorix.libs.media.event.RecordingStoppedEvent;

/**
 * Binds one stopped recording to the clear button, which discards that recording's file together
 * with the clicked view's state.
 */
final class SendAttachmentClickListener implements View.OnClickListener {
    private final SendMessageActivity activity;
    private final RecordingStoppedEvent attachment;

    private SendAttachmentClickListener(final SendMessageActivity activity, final RecordingStoppedEvent attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    public static View.OnClickListener create(final SendMessageActivity activity, final RecordingStoppedEvent attachment) {
        return new SendAttachmentClickListener(activity, attachment);
    }

    @Override
    public void onClick(View view) {
        activity.discardRecording(attachment, view);
    }
}
