/*
 * Shows a call record as a bubble with a voice or video icon and a label: the call length, a
 * calling text, or a cancelled or missed note. setBubbleStyle stores the icon colour used for
 * incoming calls. bind sets the background, padding and colours by direction. It then reads the
 * message metadata as a duration or status code, which picks the label and the icon's opacity.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.squareup.picasso.Picasso;

public class MessageCallView extends BaseMessageView {

    @Bind(R.id.message_text)
    TextView messageText;

    @Bind(R.id.message_call)
    ImageView messageCall;

    /**
     * Icon colour for incoming bubbles, from setBubbleStyle.
     */
    int otherColor;

    public MessageCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setBubbleStyle(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom, int messageTextColor,
                               ColorFilter bubbleBackground, int otherTextColor) {
        super.applyBubbleStyle(paddingStart, paddingTop, paddingEnd, paddingBottom, messageTextColor, bubbleBackground);
        this.otherColor = otherTextColor;
    }

    @Override
    public void bind(Picasso imageLoader, Message message, boolean highlight, SessionUser session, User otherUser,
                     boolean outgoing, boolean last, boolean time) {

        setBubbleBackground(bubbleView, outgoing, last);

        super.bind(imageLoader, message, highlight, session, otherUser, outgoing, last, time);

        if (outgoing) {
            // When last is set, incomingPadding is added to paddingTop on the left for outgoing
            // bubbles and on the right for incoming ones. Top and bottom use paddingBottom.
            bubbleView.setPadding(last ? (paddingTop + incomingPadding) : paddingTop, paddingBottom, paddingTop, paddingBottom);
            messageText.setTextColor(paddingEnd);
            // Masking with 0xaaffffff lowers the alpha byte, for example ff becomes aa, and leaves
            // the RGB bytes unchanged.
            messageCall.setColorFilter(paddingEnd & 0xaaffffff);
        } else {
            bubbleView.setPadding(paddingTop, paddingBottom, last ? (paddingTop + incomingPadding) : paddingTop, paddingBottom);
            messageText.setTextColor(0xff212121);
            messageCall.setColorFilter(otherColor & 0xaaffffff);
        }

        // Type 5 gets the video camera icon; every other type gets the phone icon.
        messageCall.setImageResource(message.getType() == 5 ? R.drawable.ic_videocam_black_24dp : R.drawable.ic_call_black_24dp);

        // metadata holds the call duration in milliseconds, or a negative status code
        int duration = 0;
        // Empty or unparsable metadata leaves duration at 0, which leads to the calling text
        // below.
        if (!TextUtils.isEmpty(message.getMetadata())) {
            try {
                duration = Integer.parseInt(message.getMetadata());
            } catch (Exception ignored) {}
        }

        // Sets the icon filter again without the mask, replacing the value set above.
        if (outgoing) {
            messageCall.setColorFilter(paddingEnd);
        } else {
            messageCall.setColorFilter(otherColor);
        }
        // Zero gives a fully opaque icon and the calling text; any non-zero value dims the icon to
        // 0.7.
        if (duration == 0) {
            messageCall.setAlpha(1f);
            messageText.setText(Message.callingMessage(getResources(), message.getType()));
        } else {
            messageCall.setAlpha(0.7f);
            if (duration > 0) {
                // Positive values are milliseconds shown as mm:ss, so 61500 becomes 01:01.
                messageText.setText(String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60));
            } else if (duration == -2) {
                messageText.setText(R.string.message_call_cancelled);
            } else if (duration == -1) {
                messageText.setText(R.string.message_missed_call);
            }
        }
    }
}
