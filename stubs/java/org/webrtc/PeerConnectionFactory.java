package org.webrtc;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for libjingle's org.webrtc.PeerConnectionFactory (late 2015): makes peer connections,
 * local streams, sources and tracks. Its peer connections report on one signalling thread. No
 * media engine is loaded.
 */
public class PeerConnectionFactory {

    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor();

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers,
                                               MediaConstraints constraints, PeerConnection.Observer observer) {
        return new PeerConnection(signalingThread, iceServers, observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(VideoCapturerAndroid capturer, MediaConstraints constraints) {
        return new VideoSource(capturer);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    /** Ends the signalling thread after the callbacks already queued. */
    public void dispose() {
        signalingThread.shutdown();
    }
}
