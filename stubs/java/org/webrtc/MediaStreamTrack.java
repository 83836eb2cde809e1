package org.webrtc;

/**
 * Stand-in for libjingle's org.webrtc.MediaStreamTrack: a named audio or video track that can be
 * switched off. No media flows.
 */
public class MediaStreamTrack {

    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
