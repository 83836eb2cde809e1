/*
 * Holder for text, photo, audio and call bubbles. Its constructor attaches listeners that route
 * touches and clicks back into its own methods. Audio views get a shared seek touch handler and a
 * progress listener, photo views get a photo click handler, and every view gets bubble and avatar
 * click handlers. Bubble and avatar clicks look up the message by the holder's current layout
 * position in the adapter's list and report it to the adapter's MessageActionListener.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.MotionEvent;
import android.view.View;

import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.ui.widget.SeekBar;
import com.renrorix.apps.votox.util.Navigator;
import com.squareup.picasso.Picasso;

public final class MessageBubbleViewHolder extends BaseMessageViewHolder {
    /**
     * The same adapter as the inherited field, kept under a second name.
     */
    final MessageListAdapter adapter2;
    final BaseMessageView messageView;

    public MessageBubbleViewHolder(final MessageListAdapter adapter, final BaseMessageView view) {
        super(adapter, view);
        this.adapter2 = adapter;
        this.messageView = view;
        // Views are typed by instanceof at construction, so a holder keeps the listener set of the
        // view it was built with for its whole life.
        if (messageView instanceof MessageAudioView) {
            ((MessageAudioView) messageView).seekBar.setOnTouchListener(SeekBarTouchListener.getInstance());
            ((MessageAudioView) messageView).seekBar.listener = SeekBarProgressListener.create(this, messageView);
        } else if (messageView instanceof MessagePhotoView) {
            ((MessagePhotoView) messageView).bubbleView.setOnClickListener(PhotoBubbleClickListener.create(messageView));
        }
        messageView.bubbleView.setOnClickListener(MessageBubbleClickListener.create(this, messageView));
        messageView.avatarView.setOnClickListener(AvatarClickListener.create(this));
    }

    /**
     * Casts the touched view to the app's SeekBar and passes it the action and coordinates. The
     * boolean returned tells Android whether the touch was consumed.
     */
    static boolean handleSeekTouch(final View seekBar, final MotionEvent motionEvent) {
        return ((SeekBar) seekBar).onTouch(motionEvent.getAction(), motionEvent.getX(), motionEvent.getY());
    }

    final void onSeekProgress(BaseMessageView messageView, float progress) {
        // Progress is reported under the audio view's messageKey, not under a layout position, so
        // it stays tied to the bound message.
        adapter2.activity.onAudioProgress(((MessageAudioView) messageView).messageKey, progress);
    }

    static void onPhotoClick(BaseMessageView messageView, View view) {
        // Opens the photo's message by its messageId, using the view's own context for navigation.
        Navigator.openMessage(messageView.getContext(), ((MessagePhotoView) messageView).messageId);
    }

    void onBubbleClick(final BaseMessageView messageView, final View view) {
        // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no laid-out
        // position. The check below then drops the click instead of indexing the list with -1.
        int position = getLayoutPosition();

        if (position >= 0) {
            adapter2.activity.onMessageBubbleClicked(adapter2.messages.get(position), messageView, position);
        }
    }

    final void onAvatarClick(final View view) {
        int position = getLayoutPosition();

        if (position >= 0) {
            adapter2.activity.onAvatarClicked(adapter2.messages.get(position));
        }
    }

    public void bind(final Picasso picasso,
                     final Message message,
                     final User otherUser,
                     final boolean incomingCall,
                     final boolean showSender,
                     final boolean showTime) {
        // Adds the adapter's groupChat and currentUser to the call. currentUser is read at each
        // bind, so a change to the adapter's field takes effect on the next bind.
        messageView.bind(picasso, message, adapter2.groupChat, adapter2.currentUser, otherUser, incomingCall, showSender, showTime);
    }
}
