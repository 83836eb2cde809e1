package com.renrorix.libs.media.event;

/**
 * Posted when playback moves between the loudspeaker and the front (ear) speaker.
 */
public class AudioRouteChangedEvent {
    public final boolean useFrontSpeaker;

    public AudioRouteChangedEvent(boolean useFrontSpeaker) {
        this.useFrontSpeaker = useFrontSpeaker;
    }
}
