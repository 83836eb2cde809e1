/*
 * Describes a conversation with an id, a point value, participant users and an optional message,
 * plus the timestamp inherited from TimestampResponse.
 */
package com.renrorix.apps.votox.data.model.json.response;

import com.renrorix.apps.votox.data.model.json.conversation.BaseMessage;
import com.renrorix.apps.votox.data.model.realm.persist.User;

import java.util.List;

public class ConversationResponse extends TimestampResponse {

    public final long id;
    public final int point;
    public final List<User> participants;
    public final BaseMessage message;

    /**
     * Delegates to the full constructor with a null message, so message is always null when this
     * form is used.
     */
    public ConversationResponse(int point, long id, List<User> participants) {
        this(point, id, participants, null);
    }

    public ConversationResponse(int point, long id, List<User> participants, BaseMessage message) {
        this.point = point;
        this.id = id;
        this.participants = participants;
        this.message = message;
    }

    /**
     * Leaves point and timestamp out of the printed form.
     */
    @Override public String toString() {
        return "ConversationResponse{" +
                "id='" + id + '\'' +
                ", participants=" + participants +
                ", message=" + message +
                '}';
    }
}
