package org.webrtc;

/**
 * Stand-in for libjingle's org.webrtc.AudioTrack: an audio track fed by an AudioSource.
 */
public class AudioTrack extends MediaStreamTrack {

    AudioTrack(String id) {
        super(id);
    }
}
