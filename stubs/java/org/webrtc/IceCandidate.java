package org.webrtc;

/**
 * Stand-in for libjingle's org.webrtc.IceCandidate (late 2015): one ICE candidate line of a media
 * section. toString() gives "sdpMid:sdpMLineIndex:sdp", the form the signalling sends.
 */
public class IceCandidate {

    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }
}
