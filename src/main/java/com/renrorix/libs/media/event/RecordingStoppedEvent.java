package com.renrorix.libs.media.event;

import com.renrorix.libs.media.playback.PlaybackItem;

/**
 * Posted when a recording is stopped. The item's uri is the file and its endTime the duration in
 * milliseconds; the item is null when the recorder failed to finish the file.
 */
public class RecordingStoppedEvent {
    public final PlaybackItem item;

    public RecordingStoppedEvent(PlaybackItem item) {
        this.item = item;
    }
}
