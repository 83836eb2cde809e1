package org.webrtc;

/**
 * Stand-in for libjingle's org.webrtc.AudioSource: the microphone input of a call. Nothing is
 * recorded.
 */
public class AudioSource {
}
