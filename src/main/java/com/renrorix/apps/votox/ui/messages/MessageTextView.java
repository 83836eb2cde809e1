/*
 * Shows a plain text message as a bubble. setBubbleStyle stores a maximum text width, and bind
 * applies it on each call. bind also sets the background, the padding and text colour by
 * direction, and then the message content.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.squareup.picasso.Picasso;

public class MessageTextView extends BaseMessageView {

    @Bind(R.id.message_text)
    TextView messageText;

    /**
     * Maximum text width in pixels; it stays 0 until setBubbleStyle runs, so setBubbleStyle must
     * come before bind.
     */
    int maxWidth;

    public MessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setBubbleStyle(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom, int messageTextColor,
                               ColorFilter bubbleBackground, int messageMaxWidth) {
        super.applyBubbleStyle(paddingStart, paddingTop, paddingEnd, paddingBottom, messageTextColor, bubbleBackground);
        this.maxWidth = messageMaxWidth;
    }

    @Override
    public void bind(Picasso imageLoader, Message message, boolean highlight, SessionUser session, User otherUser,
                     boolean outgoing, boolean last, boolean time) {

        messageText.setMaxWidth(maxWidth);

        setBubbleBackground(bubbleView, outgoing, last);

        super.bind(imageLoader, message, highlight, session, otherUser, outgoing, last, time);

        if (outgoing) {
            // When last is set, incomingPadding is added to paddingTop on the left for outgoing
            // bubbles and on the right for incoming ones. Top and bottom use paddingBottom.
            bubbleView.setPadding(last ? (paddingTop + incomingPadding) : paddingTop, paddingBottom, paddingTop, paddingBottom);
            messageText.setTextColor(paddingEnd);
        } else {
            bubbleView.setPadding(paddingTop, paddingBottom, last ? (paddingTop + incomingPadding) : paddingTop, paddingBottom);
            // Incoming text uses the fixed colour 0xff212121, not a style value.
            messageText.setTextColor(0xff212121);
        }

        messageText.setText(message.getContent());
    }
}
