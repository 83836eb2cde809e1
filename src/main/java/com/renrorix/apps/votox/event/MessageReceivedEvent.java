/*
 * Immutable carrier of one conversation id, with a readable toString.
 */
package com.renrorix.apps.votox.event;

public class MessageReceivedEvent {
    public final long conversationId;

    public MessageReceivedEvent(long conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public String toString() {
        // For id 5 this yields MessageReceivedEvent{conversationId='5'}, with quotes around the
        // number.
        return new StringBuilder()
                .append("MessageReceivedEvent")
                .append("{conversationId='")
                .append(conversationId)
                .append("'}")
                .toString();
    }
}
