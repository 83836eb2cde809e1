/*
 * Runs one voice or video call screen. onCreate reads the call kind from the intent, prepares the
 * window and, for video, the two renderers, starts the peer connection, checks permissions, and
 * then adds the call fragment and sometimes an incoming-call fragment before routing audio.
 * Subclasses supply the signalling client and both fragments through the three abstract factories.
 * The signalling client, peer connection client and audio manager are released together by
 * finishCall, which onDestroy also runs.
 */
package com.renrorix.libs.rtc;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.RendererCommon.ScalingType;
import org.webrtc.SurfaceViewRenderer;

import com.renrorix.common.log.DebugLog;

/**
 * Declared abstract; interface callbacks such as onHangUp, which onCreate calls on failure, are
 * left to subclasses.
 */
public abstract class BaseCallActivity extends Activity implements CallFragmentEvents,
		IncomingCallEvents, CallActivityObserver, RTCClientObserver
{

	private static final String TAG = "CallActivity";

	protected RTCClient signalingClient;

	/**
	 * 视频相关
	 */
	protected ScalingType scalingType;
	protected EglBase eglBase; // 上下文
	protected SurfaceViewRenderer localVideoView; // 本地渲染的View
	protected SurfaceViewRenderer remoteVideoView; // 远程视频渲染的View
	protected PercentFrameLayout localVideoLayout; // 本地PercentFrameLayout : 放置 localVideoView
	protected PercentFrameLayout remoteVideoLayout; // 远程PercentFrameLayout : 放置 remoteVideoView

	/**------------ Object ------------**/
	protected boolean activityRunning;
	protected PeerConnectionClient peerConnectionClient = null;
	protected AudioManagerDevice audioManager = null;
	protected Toast toast;

	/**------------缺省参数信息------------**/
	protected RTCClient.SignalingParameters signalingParams;
	protected RTCClient.CallConnectionParameters connectionParams;
	protected PeerConnectionParameters peerConnectionParameters;

	/**
	 * 需要的权限
	 */
	private static final String[] REQUIRED_PERMISSIONS = new String[]{
			Manifest.permission.MODIFY_AUDIO_SETTINGS,  // 设置音频
			Manifest.permission.RECORD_AUDIO,           // 录音
			Manifest.permission.INTERNET // 网络
	};

	/**------------追踪视频是否需要交换 ------------**/
	protected boolean isSwappedFeeds; // 视频交换flag
	protected boolean isCallEnded; // 通话是否已结束
	protected RtcCallFragment callFragment; // 通话中界面
	protected RtcIncomingFragment incomingFragment; // 来电界面
	/**
	 * Starts true because the call fragment is added shown; only toggleCallFragment flips it.
	 */
	protected boolean callFragmentVisible = true; // 通话界面是否显示
	/**
	 * Set at the start of onCreate and used only to log how long setup took.
	 */
	protected long callStartTime = 0;

	protected boolean video = false; // 是否为视频通话
	protected boolean incoming = false;
	protected boolean isInitialized = true;
	protected boolean connected; // ICE 已连接
	protected boolean ringing; // 来电响铃中


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		callStartTime = System.currentTimeMillis();
		// Both extras default to false, so an intent without them starts an outgoing voice call.
		video = getIntent().getBooleanExtra("video.call", false);
		incoming = getIntent().getBooleanExtra("incoming.call", false);

		// 请求无标题Activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Requests 640x480 video with VP8 and opus audio; the video flag decides whether video is
		// used at all.
		peerConnectionParameters = new PeerConnectionParameters(video, false,
				640,
				480,
				0, 0,
				"VP8",
				true,
				0,
				"opus",
				false,
				true
		);

		final View.OnClickListener clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onLocalVideoClicked(v);
			}
		};

		if (video)
		{
			// The remote view fills the screen by cropping; the local view switches to fitting
			// once it is shrunk in updateVideoLayout.
			scalingType = ScalingType.SCALE_ASPECT_FILL;

			// 保持屏幕长亮、全屏
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
			);

			// 隐藏状态栏/导航栏
			int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			// The fullscreen UI flag needs API 16 and sticky immersive mode needs API 19, so older
			// devices only hide the navigation bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			getWindow().getDecorView().setSystemUiVisibility(flags);

			setContentView(incoming ? LayoutResources.activity_video_incoming_call : LayoutResources.activity_video_outoing_call);

			localVideoView = ((SurfaceViewRenderer) findViewById(ViewResources.local_video_view));
			remoteVideoView = ((SurfaceViewRenderer) findViewById(ViewResources.remote_video_view));
			localVideoLayout = ((PercentFrameLayout) findViewById(ViewResources.local_video_layout));
			remoteVideoLayout = ((PercentFrameLayout) findViewById(ViewResources.remote_video_layout));

			localVideoView.setOnClickListener(clickListener);
			remoteVideoView.setOnClickListener(clickListener);

			// The renderers must be initialised with the EGL context before startPeerConnection
			// hands them to the peer connection client; any failure here shows a toast and hangs
			// up, and onCreate then carries on.
			try
			{
				eglBase = new EglBase();
				localVideoView.init(eglBase.getContext(), null);
				remoteVideoView.init(eglBase.getContext(), null);
				// Both surfaces overlap, so the local one is put on the media overlay layer to be
				// drawn above the remote one.
				localVideoView.setZOrderMediaOverlay(true);
				// isSwappedFeeds is still false here, so the local preview fills the screen until
				// the call connects.
				updateVideoLayout();
				startPeerConnection();
			}
			catch (Exception e)
			{
				showToast("Video call is not supported on this device.");
				onHangUp();
			}
		}
		else
		{
			// Voice calls get no renderers, so eglBase stays null and startPeerConnection passes a
			// null context and null views.
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
			);
			setContentView(LayoutResources.activity_voice_call);
			startPeerConnection();
		}

		// 判断权限
		for (String permission : REQUIRED_PERMISSIONS)
		{
			// On the first missing permission it hangs up and returns, leaving signalingClient,
			// the fragments and audioManager null; finishCall checks each for null.
			if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			{
				showToast("Permission " + permission + " is not granted");
				onHangUp();
				return;
			}
		}

		// 创建 SignalingClient
		signalingClient = createRtcClient();

		// The call fragment gets the same intent extras as arguments.
		callFragment = createCallFragment();
		callFragment.setListener(this);
		Intent intent = getIntent();
		callFragment.setArguments(intent.getExtras());

		// 语音通话或视频来电时创建来电界面
		if (!video || incoming)
		{
			// Created for voice calls in both directions and for incoming video; an outgoing video
			// call shows only the call fragment.
			incomingFragment = createIncomingFragment();
			incomingFragment.setListener(this);
			incomingFragment.setArguments(intent.getExtras());
		}

		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.add(ViewResources.call_fragment_container, callFragment);
		if (incomingFragment != null)
		{
			transaction.add(ViewResources.incoming_call_fragment_container, incomingFragment);
		}
		transaction.commit();

		// The callback passed here runs onEmptyUiTask, which has an empty body, so it has no
		// effect.
		audioManager = AudioManagerDevice.create(BaseCallActivity.this, new Runnable()
		{
			@Override
			public void run()
			{
				onEmptyUiTask();
			}
		});

		DebugLog.debug(TAG, "Initializing the audio manager...");
		// 视频通话默认使用扬声器，语音通话默认使用听筒
		audioManager.init(video ? AudioDeviceType.SPEAKER_PHONE : AudioDeviceType.EARPIECE);
	}


	/**
	 * Clicks on either renderer land here, but toggleCallFragment only acts after the feeds are
	 * swapped.
	 */
	private void onLocalVideoClicked(View v)
	{
		toggleCallFragment();
	}


	@Override
	public void onPause()
	{
		super.onPause();
		// Camera capture stops while the activity is in the background, for video calls only;
		// onResume starts it again.
		activityRunning = false;
		if (peerConnectionClient != null && video)
		{
			peerConnectionClient.stopVideoSource();
		}
	}


	@Override
	public void onResume()
	{
		super.onResume();
		activityRunning = true;
		if (peerConnectionClient != null && video)
		{
			peerConnectionClient.startVideoSource();
		}
	}


	@Override
	protected void onDestroy()
	{
		finishCall();
		if (toast != null)
		{
			toast.cancel();
		}

		activityRunning = false;
		// Released after finishCall() has closed the peer connection, whose renderers use this
		// context.
		if (eglBase != null)
		{
			eglBase.release();
		}

		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Volume keys are consumed only when an audio manager exists; otherwise the default key
		// handling runs.
		return handleVolumeKey(keyCode) || super.onKeyDown(keyCode, event);
	}


	/**
	 * Called for every keypress.
	 *
	 * @param keyCode as defined by KeyEvent
	 * @return true is keycode is recognized as volume key and handled, false otherwise.
	 */
	public boolean handleVolumeKey(int keyCode)
	{
		// Returns false before the audio manager is created or after finishCall has cleared it, so
		// the system adjusts the volume.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			if (audioManager != null)
			{
				audioManager.onVolumeKey(keyCode);
				return true;
			}
			return false;
		}
		return false;
	}


	/**
	 * 呼叫已连接–-进入实际呼叫
	 */
	protected void onCallConnected()
	{
		// Ignores a connection that arrives after finishCall has cleared the client or after the
		// call has ended.
		if (peerConnectionClient == null || isCallEnded)
		{
			Log.w(TAG, "Call is connected in closed or error state");
			return;
		}

		if (video)
		{
			// Once connected, the local preview moves to a corner and the remote video fills the
			// screen.
			isSwappedFeeds = true;
			updateVideoLayout();
		}
	}


	protected void updateVideoLayout()
	{
		// The remote view always fills the whole layout and is never mirrored, while the local
		// view is mirrored in both states.
		remoteVideoLayout.setPercentages(0, 0, 100, 100);
		remoteVideoView.setScalingType(scalingType);
		remoteVideoView.setMirror(false);

		if (isSwappedFeeds)
		{
			// On a layout 1080 px wide, the box starts at 1080*72/100 = 777 px and is 1080*25/100
			// = 270 px wide.
			localVideoLayout.setPercentages(72, 0, 25, 25);
			localVideoView.setScalingType(ScalingType.SCALE_ASPECT_FIT);
		}
		else
		{
			localVideoLayout.setPercentages(0, 0, 100, 100);
			localVideoView.setScalingType(scalingType);
		}

		localVideoView.setMirror(true);
		localVideoView.requestLayout();
		remoteVideoView.requestLayout();
	}


	private void toggleCallFragment()
	{
		// Before the feeds are swapped, which happens only on connect, clicks are ignored.
		if (isSwappedFeeds)
		{
			// Skips the transaction when the fragment is not attached, as after an early return in
			// onCreate.
			if (callFragment.isAdded())
			{
				callFragmentVisible = !callFragmentVisible;
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				if (callFragmentVisible)
				{
					transaction.show(callFragment);
				}
				else
				{
					transaction.hide(callFragment);
				}
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				transaction.commit();
			}
		}
	}


	protected void startPeerConnection()
	{
		// The factory is created only once per activity; later calls only post onEglContextReady
		// again.
		if (peerConnectionClient == null)
		{
			DebugLog.debug(TAG, "Creating peer connection factory, delay=" + (System.currentTimeMillis()
					- callStartTime) + "ms");
			peerConnectionClient = PeerConnectionClient.getInstance();
			peerConnectionClient.createPeerConnectionFactory(BaseCallActivity.this, eglBase != null ? eglBase.getContext() : null, peerConnectionParameters, BaseCallActivity.this);
			peerConnectionClient.setVideoRenderers(localVideoView, remoteVideoView);
		}
		// Called from onCreate on the UI thread, so runOnUiThread runs this at once instead of
		// queuing it.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				onEglContextReady();
			}
		});
	}


	private void onEglContextReady()
	{
		// Acts only if signalling parameters were stored earlier, and replays them now that the
		// client exists.
		if (signalingParams != null)
		{
			Log.w(TAG, "EGL context is ready after room connection.");
			onSignalingParametersReady(signalingParams);
		}
	}


	protected void finishCall()
	{
		// Each part is closed and then set to null, so a second call, such as from onDestroy after
		// a hang-up, skips whatever is already released.
		activityRunning = false;
		if (signalingClient != null)
		{
			signalingClient.close();
			signalingClient = null;
		}

		if (peerConnectionClient != null)
		{
			peerConnectionClient.close();
			peerConnectionClient = null;
		}

		if (audioManager != null)
		{
			audioManager.close();
			audioManager = null;
		}

		finish();
	}


	private void onSignalingParametersReady(final RTCClient.SignalingParameters signalingParameters)
	{
		long delta = System.currentTimeMillis() - callStartTime;

		// Stored before the client check so onEglContextReady can replay the parameters once the
		// client exists.
		this.signalingParams = signalingParameters;

		if (peerConnectionClient == null)
		{
			Log.w(TAG, "Room is connected, but EGL context is not ready yet.");
			return;
		}

		peerConnectionClient.createPeerConnection(this.signalingParams);

		// The initiator creates an offer; the other side applies the remote offer and answers,
		// then adds the remote candidates, and skips whichever of these is null.
		if (this.signalingParams.initiator)
		{
			// 接受信令参数：initiator, SDP, ICE servers and candidates.
			peerConnectionClient.createOffer();
		}
		else
		{
			// 这里处理 SDP / ICE servers and candidates.

			if (signalingParameters.offerSdp != null)
			{
				peerConnectionClient.setRemoteDescription(signalingParameters.offerSdp);
				peerConnectionClient.createAnswer();
			}

			// Candidates are added after the remote description, when an offer was present, has
			// been set.
			if (signalingParameters.iceCandidates != null)
			{
				for (IceCandidate iceCandidate : signalingParameters.iceCandidates)
				{
					peerConnectionClient.addRemoteIceCandidate(iceCandidate);
				}
			}
		}
	}


	private void showToast(String message)
	{
		DebugLog.debug(TAG, message);
		// Cancels the previous toast so a new message replaces it instead of waiting in a queue.
		if (toast != null)
		{
			toast.cancel();
		}
		toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}


	private void onEmptyUiTask()
	{
	}


	//---------------------------------------------------------------------------------------------------------------
	//                                         Overrides
	//---------------------------------------------------------------------------------------------------------------
	protected abstract RTCClient createRtcClient();

	/**
	 * Called in onCreate once the permissions pass; the activity then registers itself as listener
	 * and passes the intent extras.
	 */
	protected abstract RtcCallFragment createCallFragment();

	/**
	 * Called only for voice calls or incoming video calls.
	 */
	protected abstract RtcIncomingFragment createIncomingFragment();
}
