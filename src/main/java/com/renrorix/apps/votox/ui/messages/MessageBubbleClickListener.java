/*
 * Click listener for a message bubble. It keeps the message view it was made for and passes that
 * view, with the clicked view, to the owning holder's onBubbleClick.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

final class MessageBubbleClickListener implements View.OnClickListener {
    private final MessageBubbleViewHolder messageViewHolder;
    private final BaseMessageView view;

    private MessageBubbleClickListener(final MessageBubbleViewHolder messageViewHolder,
                                       final BaseMessageView view) {
        this.messageViewHolder = messageViewHolder;
        this.view = view;
    }

    public static View.OnClickListener create(final MessageBubbleViewHolder messageViewHolder,
                                              final BaseMessageView view) {
        return new MessageBubbleClickListener(messageViewHolder, view);
    }

    @Override
    public void onClick(final View view1) {
        // The captured message view goes first and the clicked view second, matching the parameter
        // order of onBubbleClick.
        messageViewHolder.onBubbleClick(view, view1);
    }
}
