package com.renrorix.libs.media.event;

/**
 * Posted when an item plays to its end or is stopped.
 */
public class PlaybackCompleteEvent {
    /** The item's startTime. */
    public final long id;

    public PlaybackCompleteEvent(long id) {
        this.id = id;
    }
}
