/*
 * Sends the local offer, answer and ICE candidates to the other party, and closes the connection.
 * SignalingParameters carries what the peer connection needs from the signalling side, and
 * CallConnectionParameters describes the call to join.
 */
package com.renrorix.libs.rtc;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Signalling side of a call. BaseCallActivity gets one from createRtcClient and releases it in
 * finishCall().
 */
public interface RTCClient
{

	/**
	 * 发送本地 offer SDP
	 */
	void sendOffer(SessionDescription sdp);


	/**
	 * 本地 ICE 候选项已全部发送
	 */
	void notifyCandidatesDone();


	/**
	 * 发送本地 answer SDP
	 */
	void sendAnswer(SessionDescription sdp);


	/**
	 * 发送本地 Ice 候选项
	 */
	void sendIceCandidate(IceCandidate candidate);


	/**
	 * 断开连接
	 */
	void close();


	/**
	 * 信令参数
	 */
	public static class SignalingParameters
	{

		/**
		 * Passed with the rest of the object to PeerConnectionClient.createPeerConnection.
		 */
		public final List<PeerConnection.IceServer> iceServers;
		/**
		 * BaseCallActivity creates an offer when this is true; otherwise it answers.
		 */
		public final boolean initiator;
		/**
		 * May be null; BaseCallActivity then neither sets a remote description nor creates an
		 * answer.
		 */
		public final SessionDescription offerSdp;
		/**
		 * May be null, in which case no remote candidates are added; otherwise they are added in
		 * list order.
		 */
		public final List<IceCandidate> iceCandidates;


		public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator,
								   SessionDescription offerSdp, List<IceCandidate> iceCandidates)
		{
			this.iceServers = iceServers;
			this.initiator = initiator;
			this.offerSdp = offerSdp;
			this.iceCandidates = iceCandidates;
		}


		@Override
		public String toString()
		{
			return "SignalingParameters{" +
					"iceServers=" + iceServers +
					", initiator=" + initiator +
					", offerSdp=" + offerSdp +
					", iceCandidates=" + iceCandidates +
					'}';
		}


	}

	/**
	 * 通话连接参数
	 */
	public static class CallConnectionParameters
	{

		public boolean initiator; // 拨打方
		public String callId; // call id
		public String type; // 通话类型
		public String wsUrl; // WebSocket 地址


		/**
		 * Leaves initiator false and the three strings null until they are assigned.
		 */
		public CallConnectionParameters()
		{
		}


		public CallConnectionParameters(boolean initiator, String callId, String type, String wsUrl)
		{
			this.initiator = initiator;
			this.callId = callId;
			this.type = type;
			this.wsUrl = wsUrl;
		}


		@Override
		public String toString()
		{
			return "CallConnectionParameters{" +
					"initiator=" + initiator +
					", callId='" + callId + '\'' +
					", type='" + type + '\'' +
					", wsUrl='" + wsUrl + '\'' +
					'}';
		}
	}
}
