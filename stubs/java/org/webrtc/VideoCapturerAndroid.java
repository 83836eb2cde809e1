package org.webrtc;

/**
 * Stand-in for libjingle's org.webrtc.VideoCapturerAndroid (2015): the camera a video call captures
 * from, front or back. No camera is opened.
 */
public class VideoCapturerAndroid {

    private boolean front;

    private VideoCapturerAndroid(boolean front) {
        this.front = front;
    }

    /** deviceName null picks the front camera. */
    public static VideoCapturerAndroid create(String deviceName) {
        return new VideoCapturerAndroid(deviceName == null || deviceName.contains("front"));
    }

    public boolean switchCamera(Runnable switchDoneEvent) {
        front = !front;
        if (switchDoneEvent != null) {
            switchDoneEvent.run();
        }
        return true;
    }
}
