/*
 * Holds one playback entry: start and end times, plus uri, position, speed and state, which are
 * transient and so skipped by Java serialization.
 */
package com.renrorix.libs.media.playback;

public class PlaybackItem {
    public long startTime;
    public long endTime;
    public transient String uri;
    public transient long position;
    public transient float speed;
    public transient PlaybackState state = PlaybackState.IDLE;


    public PlaybackItem() {
    }

    public PlaybackItem(long startTime, long endTime, String uri) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.uri = uri;
    }

    /**
     * endTime is left at 0 here.
     */
    public PlaybackItem(long startTime, String uri) {
        this.startTime = startTime;
        this.uri = uri;
    }

}
