/*
 * Immutable carrier of one message count, fixed at construction.
 */
package com.renrorix.apps.votox.event;

public class MessageCountEvent {
    public final int messageCount;

    public MessageCountEvent(int messageCount) {
        this.messageCount = messageCount;
    }
}
