/*
 * Feeds a live Realm list of messages to a RecyclerView. It picks a layout for each message type
 * and styles each inflated bubble with sizes read once from resources in the constructor. When a
 * bubble is bound, it gets flags that depend on its neighbors: a sender flag when the previous
 * message is from another user, and a time flag based on the next message and the time of the last
 * shown label. The time decision is cached per position in heightCache until invalidateHeight
 * clears it. lastUpdated carries state from one bind to the next, so uncached results depend on
 * the order in which rows are bound.
 */
package com.renrorix.apps.votox.ui.messages;

import android.graphics.ColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.common.ui.DimensionUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.util.BooleanArrayList;
import com.squareup.picasso.Picasso;

import timber.log.Timber;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<BaseMessageViewHolder> {
    /**
     * One static Calendar shared by every adapter instance, reused by isSameMinute instead of
     * allocating a new one for each comparison.
     */
    private static final Calendar calendar = Calendar.getInstance();
    /**
     * A RealmResults list, so the item count and the contents at each position follow the query's
     * current results.
     */
    final RealmResults<Message> messages;
    final MessageActionListener activity;
    final boolean groupChat;
    /**
     * Not final, so binds made after a reassignment use the new user.
     */
    SessionUser currentUser;
    /**
     * Update time of the most recently bound message whose time was shown. It is null until the
     * first such bind.
     */
    private Date lastUpdated;
    /**
     * The other participants, with the current user removed in the constructor. getOtherUser
     * returns the first of them.
     */
    private List<User> users = new ArrayList<>(5);
    /**
     * Cached time-flag decision per message position, so rebinding a position gives the same
     * answer.
     */
    private final BooleanArrayList heightCache;
    private final Picasso picasso;

    private final int avatarSize;
    private final int arrowWidth;
    private final int horizontalPadding;
    private final int verticalPadding;
    private final int maxWidth;
    private final int callViewType;
    private final int maxTextWidth;
    private final ColorFilter colorFilter;

    public MessageListAdapter(final BaseConversationActivity activity,
                              final RealmResults<Message> messages,
                              final Picasso picasso,
                              final SessionUser currentUser,
                              final boolean groupChat,
                              final List<User> users,
                              final ColorFilter colorFilter,
                              final int callViewType,
                              final int maxWidth) {
        this.groupChat = groupChat;
        this.messages = messages;
        this.activity = activity;
        // Initial capacity is three times the starting message count: for example, 10 messages
        // give 30.
        this.heightCache = new BooleanArrayList(messages.size() * 3);
        this.picasso = picasso;
        this.currentUser = currentUser;
        // Skips only the entry whose id equals the session user's id, so the remaining users keep
        // their order.
        for (User u : users) {
            if (u.getId() != currentUser.userId) {
                this.users.add(u);
            }
        }

        final int screenWidth = DimensionUtils.getScreenWidth(activity);
        this.avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.message_avatar_size);
        this.arrowWidth = activity.getResources().getDimensionPixelSize(R.dimen.message_bubble_arrow_width);
        this.horizontalPadding = activity.getResources().getDimensionPixelSize(R.dimen.message_text_left_right_padding);
        this.verticalPadding = activity.getResources().getDimensionPixelOffset(R.dimen.message_text_top_padding);
        this.callViewType = callViewType;
        this.colorFilter = colorFilter;
        this.maxWidth = maxWidth;
        // The text width limit is the screen width minus a fixed offset: for example, a 1080 px
        // screen with a 200 px offset gives 880 px.
        this.maxTextWidth = screenWidth - activity.getResources().getDimensionPixelOffset(R.dimen.message_text_max_width_offset);
    }

    /**
     * Throws IndexOutOfBoundsException when the list has no user other than the current one.
     */
    public User getOtherUser() {
        return users.get(0);
    }

    /**
     * Returns null for any position outside 0 to size minus 1, instead of throwing.
     */
    public Message getMessage(final int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    /**
     * Returns null when the list is null or empty. Otherwise it returns the entry at size minus 1.
     */
    public Message getLastMessage() {
        return messages != null && messages.size() > 0 ? getMessage(messages.size() - 1) : null;
    }

    @Override
    public BaseMessageViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final BaseMessageViewHolder holder;

        // Layout choice by type: 1 is text, 2 photo, 3 or 1000 audio, 4 or 5 call, and 0 system.
        // Only the text view gets maxTextWidth, and only the audio and call views get
        // callViewType.
        if (viewType == 1) {
            final MessageTextView view = (MessageTextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_text_item_view, parent, false);
            view.setBubbleStyle(avatarSize, arrowWidth, horizontalPadding, verticalPadding,
                    maxWidth, colorFilter, maxTextWidth);
            holder = new MessageBubbleViewHolder(this, view);
        } else if (viewType == 2) {
            final MessagePhotoView view = (MessagePhotoView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_photo_item_view, parent, false);
            view.applyBubbleStyle(avatarSize, arrowWidth, horizontalPadding, verticalPadding,
                    maxWidth, colorFilter);
            holder = new MessageBubbleViewHolder(this, view);
        } else if (viewType == 3 || viewType == 1000) {
            final MessageAudioView view = (MessageAudioView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_audio_item_view, parent, false);
            view.setBubbleStyle(avatarSize, arrowWidth, horizontalPadding, verticalPadding,
                    maxWidth, colorFilter, callViewType);
            holder = new MessageBubbleViewHolder(this, view);
        } else if (viewType == 4 || viewType == 5) {
            final MessageCallView view = (MessageCallView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_call_item_view, parent, false);
            view.setBubbleStyle(avatarSize, arrowWidth, horizontalPadding, verticalPadding,
                    maxWidth, colorFilter, callViewType);
            holder = new MessageBubbleViewHolder(this, view);
        } else if (viewType == 0) {
            final MessageSystemView view = (MessageSystemView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_system_item_view, parent, false);
            holder = new MessageSystemViewHolder(this, view);
        } else {
            Timber.w("Unsupported viewType=%d", viewType);
            // getItemViewType passes the stored message type through unchanged, so every type a
            // message can hold needs a branch in this chain. Any other type reaches this null.
            holder = null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseMessageViewHolder viewHolder, final int position) {
        final Message message = messages.get(position);

        if (viewHolder instanceof MessageBubbleViewHolder) {
            // Neighbors are null at the ends: the first row has no previous message and the last
            // row has no next one.
            final Message prevMessage = position - 1 >= 0 ? messages.get(position - 1) : null;
            final Message nextMessage = position + 1 < messages.size() ? messages.get(position + 1) : null;
            final boolean incoming = Message.incomingCallMessage(message, currentUser.userId);
            final boolean shouldShowTime;

            // valueAt can return null for a position with no stored decision. In that case the
            // decision is computed below rather than read from the cache.
            if (position < heightCache.size() && heightCache.valueAt(position) != null) {
                shouldShowTime = heightCache.valueAt(position);
            } else {
                // The time is shown when no label has been shown yet, or when this is the last
                // row. It is also shown when the next message's incoming flag differs or its
                // status is -1. Otherwise the minute test decides, against the next message's time
                // on the first row and against this message's time on any other row.
                shouldShowTime = lastUpdated == null ||
                        nextMessage == null ||
                        incoming != Message.incomingCallMessage(nextMessage, currentUser.userId) ||
                        nextMessage.getStatus() == -1 ||
                        (prevMessage == null && isSameMinute(lastUpdated, nextMessage.getUpdated())) ||
                        (prevMessage != null && isSameMinute(lastUpdated, message.getUpdated()));
                // Storing the decision keeps the row stable when it is rebound after scrolling,
                // even though lastUpdated will have moved on by then.
                heightCache.setValue(position, shouldShowTime);
            }
            // lastUpdated advances only when a time is shown, so the next comparison is against
            // the last visible label.
            if (shouldShowTime) {
                lastUpdated = message.getUpdated();
            }
            // The sender is shown on the first row and wherever the previous message comes from a
            // different user id.
            final boolean showSender = prevMessage == null || prevMessage.getUserId() != message.getUserId();
            final MessageBubbleViewHolder mh = (MessageBubbleViewHolder) viewHolder;
            mh.bind(picasso, message, getOtherUser(), incoming, showSender, shouldShowTime);
        } else {
            final MessageSystemViewHolder sh = (MessageSystemViewHolder) viewHolder;
            sh.bind(message);
        }
    }

    private static boolean isSameMinute(final Date lastUpdated, final Date date) {
        // Integer division turns the gap into whole minutes. A gap of 59,999 ms gives 0, and
        // 60,000 ms or more gives at least 1 and returns true at once.
        final boolean moreThanOneMinute = Math.abs(date.getTime() - lastUpdated.getTime()) / 60000 > 0;
        if (moreThanOneMinute) {
            return true;
        }
        // For gaps under a minute, the clock minutes are compared in the default time zone. For
        // example, 10:00:50 and 10:01:10 fall in minutes 0 and 1 and return true, while 10:00:10
        // and 10:00:50 return false.
        calendar.setTime(lastUpdated);
        int minute = calendar.get(Calendar.MINUTE);
        calendar.setTime(date);
        return minute != calendar.get(Calendar.MINUTE);
    }

    /**
     * Drops the cached time decision for messageIndex so the next bind recomputes it. Any
     * exception thrown by removeAt is ignored.
     */
    public void invalidateHeight(final int messageIndex) {
        try {
            heightCache.removeAt(messageIndex);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Returns the message's own type, which is the value onCreateViewHolder branches on.
        return messages.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
