/*
 * Bridges an audio bubble's seek bar to its view holder. Each progress change is sent with the
 * captured message view to onSeekProgress, which reports it under that view's message key.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.ui.widget.SeekBarListener;

final class SeekBarProgressListener implements SeekBarListener {
    private final MessageBubbleViewHolder messageViewHolder;
    private final BaseMessageView view;

    private SeekBarProgressListener(final MessageBubbleViewHolder messageViewHolder, final BaseMessageView view) {
        this.messageViewHolder = messageViewHolder;
        this.view = view;
    }

    public static SeekBarListener create(final MessageBubbleViewHolder messageViewHolder, final BaseMessageView view) {
        return new SeekBarProgressListener(messageViewHolder, view);
    }

    @Override
    public void onProgressChanged(final float progress) {
        // The holder casts this view to MessageAudioView, so this listener is only attached to
        // audio views.
        messageViewHolder.onSeekProgress(view, progress);
    }
}
