/*
 * Wraps a single WebRTC PeerConnection, held by one process-wide instance. Most public methods
 * post a Runnable to a single-thread executor, and WebRTC callbacks are posted there as well. As a
 * result, factory creation, connection setup, SDP and candidate work run in call order and touch
 * the fields from one thread. Callers call createPeerConnectionFactory first, then
 * createPeerConnection, which uses the factory. After that they call either createOffer, or
 * setRemoteDescription followed by createAnswer. Once reportError sets isError, most SDP and
 * candidate work is skipped until the next createPeerConnectionFactory clears it.
 */
package com.renrorix.libs.rtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGLContext;

import org.webrtc.AudioTrack;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * The call's one peer connection. Work runs in order on its own thread; results go to the
 * CallActivityObserver: the local description once set, each local candidate, ICE connected or
 * disconnected, closed, and errors as status messages. Remote candidates that come before the remote
 * description wait for it.
 */
public class PeerConnectionClient
{

	/**
	 * Created eagerly and reused by every call, so per-call state is reset in
	 * createPeerConnectionFactory and createPeerConnection instead of by a new instance.
	 */
	private static final PeerConnectionClient instance = new PeerConnectionClient();

	/**
	 * A single thread gives strict FIFO order: a factory task posted earlier has always finished
	 * before a later createPeerConnection task runs.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final PCObserver pcObserver = new PCObserver();
	private final SDPObserver sdpObserver = new SDPObserver();

	private PeerConnectionFactory factory;
	private PeerConnection peerConnection;
	private PeerConnectionParameters peerConnectionParameters;
	private CallActivityObserver events;
	private SurfaceViewRenderer localRender;
	private SurfaceViewRenderer remoteRender;
	private MediaConstraints sdpMediaConstraints;
	private VideoCapturerAndroid videoCapturer;
	private VideoSource videoSource;
	private AudioTrack localAudioTrack;
	private boolean isInitiator;
	private SessionDescription localSdp;
	/**
	 * Non-null from createPeerConnection until drainCandidates runs; while it is non-null, remote
	 * candidates are buffered instead of added.
	 */
	private List<IceCandidate> queuedRemoteCandidates;
	/**
	 * Latches the first failure, so only one status message reaches the observer.
	 */
	private boolean isError;


	private PeerConnectionClient()
	{
	}


	public static PeerConnectionClient getInstance()
	{
		return instance;
	}


	public void createPeerConnectionFactory(Context context, EGLContext renderEGLContext,
											final PeerConnectionParameters peerConnectionParameters, final CallActivityObserver events)
	{
		// These assignments run at once on the caller's thread, ahead of the posted factory task.
		this.peerConnectionParameters = peerConnectionParameters;
		this.events = events;
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				// Cleared here because the shared instance may carry the error latch over from an
				// earlier call.
				isError = false;
				factory = new PeerConnectionFactory();
			}
		});
	}


	public void setVideoRenderers(SurfaceViewRenderer localRender, SurfaceViewRenderer remoteRender)
	{
		this.localRender = localRender;
		this.remoteRender = remoteRender;
	}


	public void createPeerConnection(final RTCClient.SignalingParameters signalingParameters)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				isInitiator = signalingParameters.initiator;
				localSdp = null;
				// A fresh list starts buffering remote candidates for this connection.
				queuedRemoteCandidates = new ArrayList<>();

				sdpMediaConstraints = new MediaConstraints();
				sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
				// The value is the string form of the flag: a voice call sends "false", a video
				// call "true"; audio is always requested.
				sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
						String.valueOf(peerConnectionParameters.videoCallEnabled)));

				// The factory is already set here because its task was queued before this one on
				// the same executor.
				peerConnection = factory.createPeerConnection(signalingParameters.iceServers, new MediaConstraints(), pcObserver);

				MediaStream mediaStream = factory.createLocalMediaStream("ARDAMS");
				if (peerConnectionParameters.videoCallEnabled)
				{
					videoCapturer = VideoCapturerAndroid.create(null);
					videoSource = factory.createVideoSource(videoCapturer, new MediaConstraints());
					VideoTrack localVideoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
					// localRender is read when this task runs, so setVideoRenderers must have been
					// called by then.
					localVideoTrack.addRenderer(new VideoRenderer(localRender));
					mediaStream.addTrack(localVideoTrack);
				}
				localAudioTrack = factory.createAudioTrack("ARDAMSa0", factory.createAudioSource(new MediaConstraints()));
				mediaStream.addTrack(localAudioTrack);
				peerConnection.addStream(mediaStream);
			}
		});
	}


	public void createOffer()
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				if (peerConnection != null && !isError)
				{
					peerConnection.createOffer(sdpObserver, sdpMediaConstraints);
				}
			}
		});
	}


	public void createAnswer()
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				if (peerConnection != null && !isError)
				{
					peerConnection.createAnswer(sdpObserver, sdpMediaConstraints);
				}
			}
		});
	}


	public void setRemoteDescription(final SessionDescription sdp)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				if (peerConnection != null && !isError)
				{
					peerConnection.setRemoteDescription(sdpObserver, sdp);
				}
			}
		});
	}


	public void addRemoteIceCandidate(final IceCandidate candidate)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				if (peerConnection != null && !isError)
				{
					// Example: a candidate posted before the answer is set goes into the list; one
					// posted after drainCandidates finds the list null and is added at once.
					if (queuedRemoteCandidates != null)
					{
						queuedRemoteCandidates.add(candidate);
					}
					else if (!peerConnection.addIceCandidate(candidate))
					{
						reportError("Failed to add ICE candidate " + candidate);
					}
				}
			}
		});
	}


	public void stopVideoSource()
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				if (videoSource != null)
				{
					// videoSource exists only after createPeerConnection for a video call, so a
					// voice call makes this a no-op.
					videoSource.stop();
				}
			}
		});
	}


	public void startVideoSource()
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				if (videoSource != null)
				{
					videoSource.restart();
				}
			}
		});
	}


	public void switchCamera()
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				if (videoCapturer != null && !isError)
				{
					videoCapturer.switchCamera(null);
				}
			}
		});
	}


	public void close()
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				// Closes and disposes the connection, then the video source, then the factory;
				// onPeerConnectionClosed runs even when nothing was open.
				if (peerConnection != null)
				{
					peerConnection.close();
					peerConnection.dispose();
					peerConnection = null;
				}
				if (videoSource != null)
				{
					videoSource.dispose();
				}
				if (factory != null)
				{
					factory.dispose();
					factory = null;
				}
				// Nulling these turns later stopVideoSource, startVideoSource and switchCamera
				// calls into no-ops.
				videoSource = null;
				videoCapturer = null;
				// events is the observer passed to createPeerConnectionFactory.
				events.onPeerConnectionClosed();
			}
		});
	}


	private void reportError(final String errorMessage)
	{
		// Later errors are dropped while the latch is set.
		if (!isError)
		{
			isError = true;
			events.onStatusMessage(errorMessage);
		}
	}


	private void drainCandidates()
	{
		if (queuedRemoteCandidates != null)
		{
			for (IceCandidate candidate : queuedRemoteCandidates)
			{
				// Runs only from onSetSuccess after its null check, so peerConnection is set here.
				if (!peerConnection.addIceCandidate(candidate))
				{
					reportError("Failed to add ICE candidate " + candidate);
				}
			}
			// Setting the list to null ends buffering, so later remote candidates go straight to
			// the connection.
			queuedRemoteCandidates = null;
		}
	}


	// Peer connection events, passed on from the client's own thread.
	private class PCObserver implements PeerConnection.Observer
	{

		@Override
		public void onIceCandidate(final IceCandidate candidate)
		{
			executor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					// Every local candidate is forwarded as it is gathered, without filtering.
					events.onIceCandidate(candidate);
				}
			});
		}


		@Override
		public void onIceConnectionChange(final PeerConnection.IceConnectionState newState)
		{
			executor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					// Other states, such as CHECKING, COMPLETED or CLOSED, produce no callback.
					if (newState == PeerConnection.IceConnectionState.CONNECTED)
					{
						events.onIceConnected();
					}
					else if (newState == PeerConnection.IceConnectionState.DISCONNECTED)
					{
						events.onIceDisconnected();
					}
					else if (newState == PeerConnection.IceConnectionState.FAILED)
					{
						reportError("ICE connection failed.");
					}
				}
			});
		}


		@Override
		public void onIceGatheringChange(PeerConnection.IceGatheringState newState)
		{
		}


		@Override
		public void onAddStream(final MediaStream stream)
		{
			executor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					// Attaches only when there is exactly one video track and a remote renderer,
					// so a voice call with a null renderer skips it.
					if (peerConnection != null && stream.videoTracks.size() == 1 && remoteRender != null)
					{
						stream.videoTracks.get(0).addRenderer(new VideoRenderer(remoteRender));
					}
				}
			});
		}
	}


	// Creates and sets the local description; once both sides' descriptions are set, queued remote
	// candidates are added.
	private class SDPObserver implements SdpObserver
	{

		@Override
		public void onCreateSuccess(final SessionDescription origSdp)
		{
			executor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					if (peerConnection != null && !isError)
					{
						// Kept so that onSetSuccess can send it once setLocalDescription succeeds.
						localSdp = origSdp;
						// Passing the same sdpObserver routes this set's success to onSetSuccess
						// below.
						peerConnection.setLocalDescription(sdpObserver, origSdp);
					}
				}
			});
		}


		@Override
		public void onSetSuccess()
		{
			executor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					if (peerConnection == null || isError)
					{
						return;
					}
					// Initiator trace: the local offer is set while the remote description is
					// still null, so the offer is sent. The caller's later setRemoteDescription
					// with the answer triggers a second success, which drains the queue.
					// Non-initiator trace: setting the remote offer succeeds with no local
					// description yet, so nothing happens until createAnswer's description is set,
					// and then the answer is sent and the queue drained.
					if (isInitiator)
					{
						// The offer is set first and sent; the answer set next lets the candidates in.
						if (peerConnection.getRemoteDescription() == null)
						{
							events.onLocalDescription(localSdp);
						}
						else
						{
							drainCandidates();
						}
					}
					else if (peerConnection.getLocalDescription() != null)
					{
						// The offer was set first, then the answer, which is sent.
						events.onLocalDescription(localSdp);
						drainCandidates();
					}
				}
			});
		}


		@Override
		public void onCreateFailure(final String error)
		{
			executor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					// Both creation and set failures go through the same error latch.
					reportError("createSDP error: " + error);
				}
			});
		}


		@Override
		public void onSetFailure(final String error)
		{
			executor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					reportError("setSDP error: " + error);
				}
			});
		}
	}
}
