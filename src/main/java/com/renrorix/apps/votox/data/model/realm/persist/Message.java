package com.renrorix.apps.votox.data.model.realm.persist;

import android.content.res.Resources;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.json.conversation.BaseMessage;

import org.threeten.bp.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A message of a conversation. type: 0 date header or system line (userId 0; a header has empty
 * content), 1 text, 2 photo, 3 voice, 4 voice call, 5 video call, 1000 echo. status: -1 error,
 * 0 sending, 1 sent, 2 received. read is the time it was read in ms, 0 while unread. A call
 * message is stored under the call id and its content is the id of the message that ends it.
 * metadata may be null since schema 1.
 */
public class Message extends RealmObject {

    @PrimaryKey
    private String id;
    private long conversationId;
    private long userId;
    private int type;
    private int status;
    private long read;
    @Required
    private Date updated;
    @Required
    private Date created;
    @Required
    private String content;
    private String metadata;
    /** Set while a voice file downloads; not stored. */
    @Ignore
    private boolean loading;

    public Message() {
    }

    public Message(String id, long conversationId, long userId, int type, int status, String content, String metadata) {
        this(id, conversationId, new Date(), userId, type, status, content, metadata);
    }

    public Message(String id, long conversationId, Date created, long userId, int type, int status, String content, String metadata) {
        this.id = id;
        this.conversationId = conversationId;
        this.created = created;
        this.updated = created;
        this.userId = userId;
        this.type = type;
        this.status = status;
        this.content = content;
        this.metadata = metadata;
    }

    public static Message newInstance(String id, long conversationId, long userId, int type, int status, String content) {
        return new Message(id, conversationId, userId, type, status, content, null);
    }

    public static Message newInstance(String id, long conversationId, long userId, int type, int status, String content, String metadata) {
        return new Message(id, conversationId, userId, type, status, content, metadata);
    }

    /**
     * A received message, stored under its uid.
     */
    public static Message incomingMessage(BaseMessage message) {
        return new Message(message.uid, message.id, sent(message), message.userId, message.type, 2,
                message.content, message.metadata);
    }

    /**
     * A received call, stored under the call id (the message's content) with empty content until
     * the call ends.
     */
    public static Message incomingCallMessage(BaseMessage message) {
        return new Message(message.content, message.id, sent(message), message.userId, message.type, 2,
                "", message.metadata);
    }

    /**
     * True when someone other than myUserId sent the message.
     */
    public static boolean incomingCallMessage(Message message, long myUserId) {
        return message.getUserId() != myUserId;
    }

    /**
     * A call this user starts, stored under the call id (the message's content) with empty content
     * until the call ends.
     */
    public static Message outgoingCallMessage(BaseMessage message) {
        return new Message(message.content, message.id, sent(message), message.userId, message.type, 1,
                "", message.metadata);
    }

    /**
     * A line of text from the app itself in the conversation.
     */
    public static Message system(long conversationId, String text) {
        return new Message(UUID.randomUUID().toString(), conversationId, 0, 0, 1, text, null);
    }

    public static Message dateHeader(long conversationId) {
        return dateHeader(conversationId, startOfDay());
    }

    /**
     * The header shown above the first message of day.
     */
    public static Message dateHeader(long conversationId, Date day) {
        return new Message(UUID.randomUUID().toString(), conversationId, day, 0, 0, 1, "", null);
    }

    /**
     * Midnight at the start of today, in the device's time zone.
     */
    public static Date startOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The text that stands for a message in lists and notifications.
     */
    public static String visibleMessage(Resources resources, int type, String content, boolean incoming) {
        switch (type) {
            case BaseMessage.PHOTO:
                return resources.getString(incoming ? R.string.message_photo_received : R.string.message_photo_sent);
            case BaseMessage.AUDIO:
            case 1000:
                return resources.getString(incoming ? R.string.message_voice_received : R.string.message_voice_sent);
            case BaseMessage.VOICE_CALL:
            case BaseMessage.VIDEO_CALL:
                return callingMessage(resources, type);
            default:
                return content;
        }
    }

    public static String callingMessage(Resources resources, int type) {
        return resources.getString(type == BaseMessage.VIDEO_CALL ? R.string.title_video_call : R.string.title_voice_call);
    }

    /**
     * Marks the message as failed to send.
     */
    public static void error(Message message) {
        message.setStatus(-1);
    }

    private static Date sent(BaseMessage message) {
        return message.created != null ? DateTimeUtils.toDate(message.created) : new Date();
    }

    public String getId() {
        return id;
    }

    public long getConversationId() {
        return conversationId;
    }

    public long getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRead(long read) {
        this.read = read;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public Date getCreated() {
        return created;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
