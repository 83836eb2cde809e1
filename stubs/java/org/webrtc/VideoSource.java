package org.webrtc;

/**
 * Stand-in for libjingle's org.webrtc.VideoSource (2015): a camera source that can be stopped and
 * restarted while the screen is hidden.
 */
public class VideoSource {

    final VideoCapturerAndroid capturer;
    private boolean running = true;

    VideoSource(VideoCapturerAndroid capturer) {
        this.capturer = capturer;
    }

    public void stop() {
        running = false;
    }

    public void restart() {
        running = true;
    }

    public void dispose() {
        stop();
    }
}
