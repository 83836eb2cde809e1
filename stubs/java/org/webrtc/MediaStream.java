/*
 * Holds tracks only in Java lists, without libjingle's native stream.
 */
package org.webrtc;

import java.util.LinkedList;

/**
 * Stand-in for libjingle's org.webrtc.MediaStream: a label and its audio and video tracks.
 */
public class MediaStream {

    public final LinkedList<AudioTrack> audioTracks = new LinkedList<>();
    public final LinkedList<VideoTrack> videoTracks = new LinkedList<>();
    private final String label;

    MediaStream(String label) {
        this.label = label;
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    public String label() {
        return label;
    }
}
