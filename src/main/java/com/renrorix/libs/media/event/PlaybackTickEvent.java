package com.renrorix.libs.media.event;

/**
 * Posted about ten times a second while an item plays.
 */
public class PlaybackTickEvent {
    /** The playing item's startTime. */
    public final long id;
    /** Played fraction, 0 to 1. */
    public final float progress;

    public PlaybackTickEvent(long id, float progress) {
        this.id = id;
        this.progress = progress;
    }
}
