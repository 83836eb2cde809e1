/*
 * Base row view for one chat message, which places a bubble, an avatar and a timestamp on either
 * side of the conversation. Subclasses call applyBubbleStyle to set paddings and tint, and
 * setBubbleBackground to choose a bubble shape; bind then lays out the row. When selected is true,
 * the row aligns to the start, uses the contact's avatar and shows the time in the right label.
 * Otherwise it aligns to the end, uses the session user's avatar, and the left label shows send
 * status or time. Rows with arrow set show the avatar and get a 10 pixel top margin; rows without
 * it hide the avatar and have no margin.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.util.AvatarLoader;
import com.renrorix.apps.votox.util.html.transform.CircleTransform;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;

public abstract class BaseMessageView extends FrameLayout {

    @Bind(R.id.message_content) LinearLayout messageBubbleContainer;
    @Bind(R.id.message_avatar) ImageView avatarView;
    @Bind(R.id.message_bubble) View bubbleView;
    @Bind(R.id.message_timestamp_left) TextView leftTimestampText;
    @Bind(R.id.message_timestamp_right) TextView rightTimestampText;

    /**
     * Static and shared by every instance. It is loaded by the first constructor call that finds
     * it null.
     */
    static Drawable errorIcon;

    Drawable incomingBubble;
    Drawable incomingBubbleNoArrow;
    int outgoingPadding;
    int incomingPadding;

    int paddingTop;
    int paddingBottom;
    int paddingEnd;

    /**
     * Created lazily the first time this view binds a row with status 0, then reused on later
     * binds.
     */
    AnimationDrawable dancingEllipsis;

    /**
     * A single short, locale-dependent time format used by all rows.
     */
    protected static final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    public BaseMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.incomingBubble = context.getResources().getDrawable(R.drawable.msg_bubble_incoming_normal);
        this.incomingBubbleNoArrow = context.getResources().getDrawable(R.drawable.message_bubble_incoming_no_arrow);

        if (errorIcon == null) {
            errorIcon = context.getResources().getDrawable(R.drawable.ic_message_error);
        }
    }

    /**
     * Only the incoming drawables are tinted. arrowPadding is stored as outgoingPadding and
     * arrowlessPadding as incomingPadding, and bind adds the second to the first for rows without
     * an arrow.
     */
    protected void applyBubbleStyle(int arrowPadding, int arrowlessPadding, int paddingTop, int paddingBottom, int paddingEnd, ColorFilter filter) {
        this.outgoingPadding = arrowPadding;
        this.incomingPadding = arrowlessPadding;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.paddingEnd = paddingEnd;
        incomingBubble.setColorFilter(filter);
        incomingBubbleNoArrow.setColorFilter(filter);
    }

    /**
     * Incoming bubbles reuse this view's tinted drawables. Outgoing ones are set from resources on
     * each call, so the color filter does not reach them.
     */
    protected void setBubbleBackground(View v, boolean incoming, boolean arrow) {
        if (incoming) {
            v.setBackgroundDrawable(arrow ? incomingBubble : incomingBubbleNoArrow);
        } else {
            v.setBackgroundResource(arrow ? R.drawable.msg_bubble_input : R.drawable.message_bubble_outgoing_no_arrow);
        }
    }

    public void bind(Picasso picasso,
                     Message message,
                     boolean isEcho,
                     SessionUser user,
                     User contact,
                     boolean selected,
                     boolean arrow,
                     boolean needToShowTimestamp) {
        if (selected) {
            FrameLayout.LayoutParams params = (LayoutParams) avatarView.getLayoutParams();
            params.gravity = Gravity.START;
            messageBubbleContainer.setGravity(Gravity.START);
            // A row without an arrow is indented by both paddings. With arrowPadding 8 and
            // arrowlessPadding 12, the indent is 8 with an arrow and 20 without.
            messageBubbleContainer.setPadding((arrow ? outgoingPadding : incomingPadding + outgoingPadding), 0, 0, 0);
            leftTimestampText.setVisibility(View.GONE);
            if (needToShowTimestamp) {
                rightTimestampText.setVisibility(View.VISIBLE);
                rightTimestampText.setText(timeFormat.format(message.getUpdated()));
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                rightTimestampText.setVisibility(View.INVISIBLE);
            }
        } else {
            int status = message.getStatus();
            LayoutParams params = (LayoutParams) avatarView.getLayoutParams();
            params.gravity = Gravity.END;
            messageBubbleContainer.setGravity(Gravity.END);
            messageBubbleContainer.setPadding(0, 0, (arrow ? outgoingPadding : incomingPadding + outgoingPadding), 0);
            rightTimestampText.setVisibility(View.GONE);
            // Status 0 shows the animated ellipsis, -1 shows the error icon, and any other value
            // shows the time when needToShowTimestamp is set.
            if (status == 0) {
                if (dancingEllipsis == null) {
                    dancingEllipsis = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.dancing_ellipsis);
                }
                // Stopping a running animation first lets the start() call below restart it after
                // a rebind.
                if (dancingEllipsis.isRunning()) {
                    dancingEllipsis.stop();
                }
                leftTimestampText.setCompoundDrawablesWithIntrinsicBounds(null, null, dancingEllipsis, null);
                leftTimestampText.setText(" ");
                leftTimestampText.setVisibility(View.VISIBLE);
                dancingEllipsis.start();
            } else if (status == -1) {
                leftTimestampText.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null);
                leftTimestampText.setText(" ");
                leftTimestampText.setVisibility(View.VISIBLE);
            } else {
                if (needToShowTimestamp) {
                    leftTimestampText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    leftTimestampText.setText(timeFormat.format(message.getUpdated()));
                    leftTimestampText.setVisibility(View.VISIBLE);
                } else {
                    leftTimestampText.setVisibility(View.INVISIBLE);
                }
            }
        }

        // The margin is set through RecyclerView.LayoutParams, so this view must be laid out as a
        // direct child of a RecyclerView.
        if (!arrow) {
            ((RecyclerView.LayoutParams) getLayoutParams()).topMargin = 0;
            avatarView.setVisibility(View.GONE);
        } else {
            ((RecyclerView.LayoutParams) getLayoutParams()).topMargin = 10;
            avatarView.setVisibility(View.VISIBLE);

            if (selected) {
                // Echo rows never load the contact's picture. They show a circular placeholder:
                // the male one when the gender starts with M, and the female one for any other
                // value.
                if (!isEcho) {
                    AvatarLoader.loadAvatar(avatarView, picasso, contact.getNickname(), contact.getColor(), contact.getProfileUrl());

                } else {
                    picasso
                            .load(
                                    contact.getGender().startsWith("M") ?
                                            R.drawable.empty_profile_male_thumb :
                                            R.drawable.empty_profile_female_thumb
                            )
                            .transform(new CircleTransform())
                            .into(avatarView);
                }
            } else {
                AvatarLoader.loadAvatar(avatarView, picasso, user.getNickname(), user.getColor(), user.getProfileUrl());
            }
        }
    }
}
