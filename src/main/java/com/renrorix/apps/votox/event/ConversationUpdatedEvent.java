/*
 * Immutable carrier of one conversation id, fixed at construction.
 */
package com.renrorix.apps.votox.event;

public class ConversationUpdatedEvent {
    public final long conversationId;

    public ConversationUpdatedEvent(long conversationId) {
        this.conversationId = conversationId;
    }
}
