/*
 * Forwards clicks on a message bubble's avatar to the view holder that registered it, so the
 * holder can find the clicked message from its current layout position.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
    private final MessageBubbleViewHolder messageViewHolder;

    private AvatarClickListener(final MessageBubbleViewHolder messageViewHolder) {
        this.messageViewHolder = messageViewHolder;
    }

    public static View.OnClickListener create(final MessageBubbleViewHolder messageViewHolder) {
        return new AvatarClickListener(messageViewHolder);
    }

    @Override
    public void onClick(final View view) {
        messageViewHolder.onAvatarClick(view);
    }
}
