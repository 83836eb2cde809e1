/*
 * Common shape of a conversation message: a type code, message and sender ids, a creation instant,
 * content and a metadata string. The constructors fill progressively more fields. Each subclass
 * chooses its type code, and code that handles a message uses type to tell how to read content and
 * metadata. lastMessage turns any message into a single line of display text.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

import android.content.Context;

import com.renrorix.apps.votox.R;

import org.threeten.bp.Instant;

public class BaseMessage {

    /**
     * Type codes stored in type. Each subclass re-exports its own code as TYPE.
     */
    public static final int TEXT = 1;
    public static final int PHOTO = 2;
    public static final int AUDIO = 3;
    public static final int VOICE_CALL = 4;
    public static final int VIDEO_CALL = 5;
    public static final int LEAVE = -1;

    public String uid;
    public long id;
    public long userId;
    /**
     * Instance field that is 1 on every message and appears in toString output.
     */
    public final int version = 1;
    public Instant created;
    public int type;
    public String content;
    public String metadata;

    /**
     * Leaves every field at its default. type is 0, which matches none of the codes above.
     */
    public BaseMessage() {}

    public BaseMessage(long id, long userId, int type) {
        this.id = id;
        this.userId = userId;
        this.type = type;
    }

    public BaseMessage(long id, long userId, int type, String content) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.content = content;
    }

    public BaseMessage(long id, long userId, int type, String content, String metadata) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.content = content;
        this.metadata = metadata;
    }

    /**
     * This is the only constructor that sets uid and created. The shorter constructors leave both
     * null.
     */
    public BaseMessage(String uid, long id, long userId, Instant created, int type, String content, String metadata) {
        this.uid = uid;
        this.id = id;
        this.userId = userId;
        this.created = created;
        this.type = type;
        this.content = content;
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        return "BaseMessage{" +
                "id='" + id + '\'' +
                ", userId=" + userId +
                ", version=" + version +
                ", created=" + created +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", metadata='" + metadata + '\'' +
                '}';
    }

    /**
     * Returns content for TEXT and the photo string for PHOTO. Every other type gets the voice
     * string, including calls, LEAVE and 1001. For example, type 4 yields message_voice_received.
     * A null message throws NullPointerException.
     */
    public static String lastMessage(Context context, BaseMessage message) {
        return message.type == TEXT ?
                message.content :
                (
                        message.type == PHOTO ?
                                context.getString(R.string.message_photo_received) :
                                context.getString(R.string.message_voice_received)
                );
    }
}
