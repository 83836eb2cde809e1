/*
 * Unlike libjingle, no native engine runs here, so connectIfReady reports CHECKING and then
 * CONNECTED at once, with no connectivity checks behind them.
 */
package org.webrtc;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for libjingle's org.webrtc.PeerConnection (late 2015), with no media engine behind it.
 * It writes offers and answers for the local streams, keeps both descriptions, gathers a host
 * candidate per local IPv4 address and media section on a bound UDP port, and reports CHECKING and
 * then CONNECTED once both descriptions are set and a remote candidate has been added. Callbacks run
 * on the factory's signalling thread. No media flows.
 */
public class PeerConnection {

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    /** Field names uri/username/password are those a Gson list of servers is written with. */
    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return uri + "[" + username + ":" + password + "]";
        }
    }

    /**
     * Lacks several callbacks of libjingle's Observer, such as onSignalingChange, onRemoveStream
     * and onDataChannel.
     */
    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);
    }

    private final ExecutorService signalingThread;
    private final List<IceServer> iceServers;
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceGatheringState gatheringState = IceGatheringState.NEW;
    private IceConnectionState connectionState = IceConnectionState.NEW;

    PeerConnection(ExecutorService signalingThread, List<IceServer> iceServers, Observer observer) {
        this.signalingThread = signalingThread;
        this.iceServers = iceServers;
        this.observer = observer;
    }

    /**
     * Always returns true and keeps duplicates, while libjingle refuses a stream whose label is
     * already added.
     */
    public boolean addStream(MediaStream stream) {
        synchronized (this) {
            localStreams.add(stream);
        }
        return true;
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                List<String> mids = new ArrayList<>();
                synchronized (PeerConnection.this) {
                    for (MediaStream stream : localStreams) {
                        if (!stream.audioTracks.isEmpty() && !mids.contains("audio")) mids.add("audio");
                        if (!stream.videoTracks.isEmpty() && !mids.contains("video")) mids.add("video");
                    }
                }
                if (!mids.contains("audio") && "true".equals(constraints.get("OfferToReceiveAudio"))) mids.add("audio");
                if (!mids.contains("video") && "true".equals(constraints.get("OfferToReceiveVideo"))) mids.add("video");
                if (mids.isEmpty()) {
                    sdpObserver.onCreateFailure("No media to offer");
                    return;
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, writeSdp(mids)));
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                SessionDescription remote;
                synchronized (PeerConnection.this) {
                    remote = remoteDescription;
                }
                if (remote == null || remote.type != SessionDescription.Type.OFFER) {
                    sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer");
                    return;
                }
                // The answer mirrors the offer's sections and always says sendrecv, ignoring
                // constraints and local streams, which libjingle uses to set each direction.
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, writeSdp(mids(remote))));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (PeerConnection.this) {
                    // Only an empty section list fails here; libjingle also rejects a description
                    // of the wrong type for the signalling state.
                    if (mids(sdp).isEmpty()) {
                        sdpObserver.onSetFailure("Failed to parse SessionDescription");
                        return;
                    }
                    localDescription = sdp;
                }
                sdpObserver.onSetSuccess();
                gatherCandidates(mids(sdp));
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                List<String> mids = mids(sdp);
                synchronized (PeerConnection.this) {
                    if (mids.isEmpty()) {
                        sdpObserver.onSetFailure("Failed to parse SessionDescription");
                        return;
                    }
                    remoteDescription = sdp;
                }
                sdpObserver.onSetSuccess();
                // The stream label and track ids are fixed, whereas libjingle takes them from the
                // remote description.
                MediaStream remote = new MediaStream("ARDAMS");
                for (String mid : mids) {
                    if (mid.equals("audio")) remote.addTrack(new AudioTrack("ARDAMSa0"));
                    if (mid.equals("video")) remote.addTrack(new VideoTrack("ARDAMSv0"));
                }
                observer.onAddStream(remote);
                connectIfReady();
            }
        });
    }

    /** Fails without a remote description or for a media section it doesn't have. */
    public boolean addIceCandidate(IceCandidate candidate) {
        synchronized (this) {
            if (remoteDescription == null || candidate.sdpMLineIndex < 0
                    || candidate.sdpMLineIndex >= mids(remoteDescription).size()) {
                return false;
            }
            remoteCandidates.add(candidate);
        }
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                connectIfReady();
            }
        });
        return true;
    }

    /**
     * Queues the close and returns at once; libjingle's close finishes before returning.
     */
    public void close() {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (PeerConnection.this) {
                    for (DatagramSocket socket : sockets) {
                        socket.close();
                    }
                    sockets.clear();
                }
                changeState(IceConnectionState.CLOSED);
            }
        });
    }

    /** Frees the connection; here that is closing it, if that has not been done. */
    public void dispose() {
        close();
    }

    /**
     * The stored ICE servers are never used, so only IPv4 host candidates appear; libjingle also
     * gathers IPv6, server-reflexive and relay candidates through STUN and TURN servers.
     */
    private void gatherCandidates(List<String> mids) {
        observer.onIceGatheringChange(gatheringState = IceGatheringState.GATHERING);
        for (int index = 0; index < mids.size(); index++) {
            for (InetAddress address : localAddresses()) {
                try {
                    DatagramSocket socket = new DatagramSocket(0, address);
                    synchronized (this) {
                        sockets.add(socket);
                    }
                    String sdp = "candidate:" + Math.abs(address.hashCode()) + " 1 udp 2122260223 "
                            + address.getHostAddress() + " " + socket.getLocalPort() + " typ host generation 0";
                    observer.onIceCandidate(new IceCandidate(mids.get(index), index, sdp));
                } catch (IOException e) {
                    // an address that can't be bound gives no candidate
                }
            }
        }
        observer.onIceGatheringChange(gatheringState = IceGatheringState.COMPLETE);
        connectIfReady();
    }

    private void connectIfReady() {
        synchronized (this) {
            if (connectionState != IceConnectionState.NEW || localDescription == null || remoteDescription == null
                    || remoteCandidates.isEmpty() || gatheringState != IceGatheringState.COMPLETE) {
                return;
            }
        }
        // States jump straight to CONNECTED; COMPLETED, FAILED and DISCONNECTED are never reported
        // here, though libjingle sends them.
        changeState(IceConnectionState.CHECKING);
        changeState(IceConnectionState.CONNECTED);
    }

    private void changeState(IceConnectionState state) {
        synchronized (this) {
            if (connectionState == state || connectionState == IceConnectionState.CLOSED) return;
            connectionState = state;
        }
        observer.onIceConnectionChange(state);
    }

    private static List<InetAddress> localAddresses() {
        List<InetAddress> addresses = new ArrayList<>();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) addresses.add(address);
                }
            }
        } catch (IOException e) {
            // no interfaces: no candidates
        }
        return addresses;
    }

    private static List<String> mids(SessionDescription sdp) {
        List<String> mids = new ArrayList<>();
        if (sdp == null || sdp.description == null || !sdp.description.startsWith("v=0")) return mids;
        for (String line : sdp.description.split("\r\n")) {
            if (line.startsWith("a=mid:")) mids.add(line.substring(6));
        }
        return mids;
    }

    private String writeSdp(List<String> mids) {
        String ufrag = UUID.randomUUID().toString().substring(0, 4);
        String pwd = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n")
                .append("o=- ").append(Math.abs(UUID.randomUUID().getLeastSignificantBits())).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n")
                .append("a=group:BUNDLE");
        for (String mid : mids) sdp.append(' ').append(mid);
        sdp.append("\r\n");
        for (String mid : mids) {
            boolean audio = mid.equals("audio");
            // Each section lists a single codec, where libjingle lists every codec it supports.
            sdp.append("m=").append(mid).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? 111 : 100).append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(ufrag).append("\r\n")
                    .append("a=ice-pwd:").append(pwd).append("\r\n")
                    .append("a=mid:").append(mid).append("\r\n")
                    .append("a=sendrecv\r\n")
                    .append("a=rtpmap:").append(audio ? "111 opus/48000/2" : "100 VP8/90000").append("\r\n");
        }
        return sdp.toString();
    }
}
