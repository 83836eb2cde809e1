package com.renrorix.libs.rtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Signalling callbacks from an RTCClient: the peer's SDP and candidates, the peer leaving, a new
 * point balance, and the channel closing or failing.
 */
public interface RTCClientObserver
{

	void onRemoteDescription(SessionDescription sdp);

	void onRemoteIceCandidate(IceCandidate candidate);

	void onPeerLeft(int type);

	void onErrorCode(int errorCode);

	void onChannelClosed();

	void onChannelError(String description);
}
