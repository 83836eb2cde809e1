package com.renrorix.libs.rtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Peer connection callbacks from PeerConnectionClient: the local SDP and candidates to send, ICE
 * connecting and disconnecting, the connection closed, and an error text.
 */
public interface CallActivityObserver
{

	void onLocalDescription(SessionDescription sdp);

	void onIceCandidate(IceCandidate candidate);

	void onIceConnected();

	void onIceDisconnected();

	void onPeerConnectionClosed();

	void onStatusMessage(String message);
}
