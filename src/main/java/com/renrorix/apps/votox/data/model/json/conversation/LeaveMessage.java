/*
 * Message with type LEAVE (-1) and no content or metadata.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

public class LeaveMessage extends BaseMessage {

    public static final int TYPE = BaseMessage.LEAVE;

    public LeaveMessage(long id, long userId) {
        super(id, userId, LEAVE);
    }
}
