package com.renrorix.libs.media.event;

/**
 * Posted about ten times a second while recording.
 */
public class RecordingProgressEvent {
    /** Milliseconds recorded so far. */
    public final long elapsed;
    /** The loudest sample since the last event. */
    public final int amplitude;

    public RecordingProgressEvent(long elapsed, int amplitude) {
        this.elapsed = elapsed;
        this.amplitude = amplitude;
    }
}
