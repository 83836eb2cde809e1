package com.renrorix.apps.votox.ui.messages;

import android.view.View;

import com.renrorix.libs.media.model.MediaItem;

/**
 * Binds one MediaItem to its own listener. Each attachment view then reports its own item together
 * with the clicked view.
 */
final class SendAttachmentClickListener implements View.OnClickListener {
    private final SendMessageActivity activity;
    private final MediaItem attachment;

    private SendAttachmentClickListener(final SendMessageActivity activity, final MediaItem attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    public static View.OnClickListener create(final SendMessageActivity activity, final MediaItem attachment) {
        return new SendAttachmentClickListener(activity, attachment);
    }

    @Override
    public void onClick(View view) {
        SendMessageActivity.access$7000(activity, attachment, view);
    }
}
