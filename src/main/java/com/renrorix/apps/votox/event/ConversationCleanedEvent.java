/*
 * Immutable carrier of one conversation id, with a readable toString.
 */
package com.renrorix.apps.votox.event;

public class ConversationCleanedEvent {
    public final long conversationId;

    public ConversationCleanedEvent(long conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public String toString() {
        // For id 42 this yields ConversationCleanedEvent{id='42'}, with quotes around the number.
        return new StringBuilder()
                .append("ConversationCleanedEvent")
                .append("{id='")
                .append(conversationId)
                .append("'}")
                .toString();
    }
}
