package com.renrorix.libs.media.event;

import com.renrorix.libs.media.playback.PlaybackItem;

/**
 * Posted when an item starts or resumes playing at its position, and when it is sought.
 */
public class PlaybackSeekEvent {
    public final PlaybackItem item;

    public PlaybackSeekEvent(PlaybackItem item) {
        this.item = item;
    }
}
