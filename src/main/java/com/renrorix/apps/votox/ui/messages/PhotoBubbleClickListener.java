/*
 * Click listener for a photo bubble. It keeps its message view and sends it, with the clicked
 * view, to the static onPhotoClick, which opens that message.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

final class PhotoBubbleClickListener implements View.OnClickListener {
    private final BaseMessageView view;

    private PhotoBubbleClickListener(final BaseMessageView view) {
        this.view = view;
    }

    public static View.OnClickListener create(final BaseMessageView view) {
        return new PhotoBubbleClickListener(view);
    }

    @Override
    public void onClick(final View v) {
        MessageBubbleViewHolder.onPhotoClick(view, v);
    }
}
