/*
 * Shows a photo message as a bubble holding a rounded, centre-cropped image loaded through
 * Picasso. bind sets the background and padding by direction. It then loads the image from the
 * local file named in the message metadata if that file exists. Otherwise it loads from the CDN
 * address built from the message content.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.apps.votox.util.html.transform.RoundedCornersTransform;
import com.squareup.picasso.Picasso;

import java.io.File;

public class MessagePhotoView extends BaseMessageView {

    @Bind(R.id.message_image)
    ImageView messageImage;

    /**
     * Id of the message last bound, set at the start of bind.
     */
    String messageId;

    public MessagePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public void applyBubbleStyle(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom, int messageTextColor,
                                 ColorFilter bubbleBackground) {
        super.applyBubbleStyle(paddingStart, paddingTop, paddingEnd, paddingBottom, messageTextColor, bubbleBackground);
    }

    @Override
    public void bind(Picasso imageLoader, Message message, boolean highlight, SessionUser session, User otherUser,
                     boolean outgoing, boolean last, boolean time) {

        messageId = message.getId();

        // As in the other bubble views, the background is set before super.bind.
        setBubbleBackground(bubbleView, outgoing, last);

        super.bind(imageLoader, message, highlight, session, otherUser, outgoing, last, time);

        if (outgoing) {
            // Padding is 3 px on every side, except that when last is set, incomingPadding is
            // added on the left for outgoing bubbles and on the right for incoming ones.
            bubbleView.setPadding(last ? (incomingPadding + 3) : 3, 3, 3, 3);
        } else {
            bubbleView.setPadding(3, 3, last ? (incomingPadding + 3) : 3, 3);
        }

        // prefer the local copy of the photo when it is still on disk
        String localUri = message.getMetadata();
        (!TextUtils.isEmpty(localUri) && new File(localUri).exists()
                ? imageLoader.load(new File(localUri))
                : imageLoader.load(ResourceCache.cdnUrl(message.getContent())))
                .transform(new RoundedCornersTransform(10, 5))
                .fit()
                .centerCrop()
                .into(messageImage);
    }
}
