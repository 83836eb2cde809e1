/*
 * Immutable pair of an unread count and a last-read time, both fixed at construction.
 */
package com.renrorix.apps.votox.event;

public class UnreadCountEvent {
    public final int unreadCount;
    public final long lastReadTime;

    public UnreadCountEvent(int unreadCount, long lastReadTime) {
        this.unreadCount = unreadCount;
        this.lastReadTime = lastReadTime;
    }
}
