package org.webrtc;

/**
 * Stand-in for libjingle's org.webrtc.VideoRenderer: wraps the view that draws a video track's
 * frames. No frames are made here.
 */
public class VideoRenderer {

    public interface Callbacks {
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
