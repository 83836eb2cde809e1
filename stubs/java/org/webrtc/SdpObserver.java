package org.webrtc;

/**
 * Stand-in for libjingle's org.webrtc.SdpObserver: the result of creating or setting a session
 * description.
 */
public interface SdpObserver {

    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
