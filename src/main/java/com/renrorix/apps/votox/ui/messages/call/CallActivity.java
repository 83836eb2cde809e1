/*
 * Drives one voice or video call on top of a base call activity. An outgoing call first asks the
 * backend to start the call, then fetches ICE servers. An incoming call reads its ICE servers and
 * join URL from the intent and waits for the user to answer. Most callbacks from the signaling and
 * peer-connection clients arrive off the UI thread and are wrapped in small task objects that
 * runOnUiThread executes; these call back into the package-private methods here. Call results are
 * written to Realm as call messages inside transactions. finishCall runs its teardown once and
 * returns callState to IDLE.
 */
package com.renrorix.apps.votox.ui.messages.call;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrorix.common.ui.ToastUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.json.conversation.BaseMessage;
import com.renrorix.apps.votox.data.model.json.conversation.CallMessage;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.event.AuthTokenEvent;
import com.renrorix.apps.votox.event.MessageReceivedEvent;
import com.renrorix.apps.votox.ice.IceServerFetcher;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.ErrorMessageUtils;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.libs.rtc.AudioDeviceType;
import com.renrorix.libs.rtc.RTCClient;
import com.renrorix.libs.rtc.RTCClient.CallConnectionParameters;
import com.renrorix.libs.rtc.RTCClient.SignalingParameters;
import com.renrorix.libs.rtc.RtcCallFragment;
import com.renrorix.libs.rtc.RtcIncomingFragment;
import com.renrorix.libs.rtc.core.CallState;
import com.renrorix.libs.rtc.core.RTCClientFactory;
import com.renrorix.libs.rtc.core.RtcClient;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.parceler.Parcels;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class CallActivity extends com.renrorix.libs.rtc.BaseCallActivity {

    /**
     * Opened in onCreate only when the intent parses, and closed in onDestroy, so it can be null.
     */
    private Realm realm;

    @Inject
    VotoxService votoxService;
    @Inject
    SessionManager sessionManager;
    @Inject
    OkHttpClient httpClient;
    @Inject
    Gson gson;

    /**
     * Shared call state: set to IN_CALL at start and again on ICE connect, and to IDLE by
     * finishCall.
     */
    @Inject
    RtcClient callState;

    private User peer;

    /**
     * Defaults to -1 when the extra is missing, which parseIntent rejects because it requires a
     * value above zero.
     */
    private long conversationId;

    /**
     * Null for an outgoing call until connectRoom fills it. It keys the call message in Realm and
     * is matched against AuthTokenEvent tokens in onEvent.
     */
    private String callId;

    private Subscription subscription;
    /**
     * Stays zero until markConnected runs.
     */
    private long connectTime;
    /**
     * Set on the first finishCall so that later calls skip the teardown.
     */
    private boolean finishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Injection runs before super.onCreate so the injected fields, including gson used by
        // parseIntent, are set before anything reads them.
        VotoxApplication.from(this).getComponent().injectCallActivity(this);
        super.onCreate(savedInstanceState);

        // Lets onEvent receive AuthTokenEvent; the matching unregister is in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);

        // For an outgoing call callId is still null here; connectRoom sets it and marks the app
        // busy with it.
        if (parseIntent(getIntent())) {
            VotoxApplication.from(this).setAuthToken(callId);
            realm = Realm.getDefaultInstance();

            // An outgoing call asks the server right away. An incoming call waits for
            // onCallAnswered to connect signaling.
            if (!incoming) {
                requestCall();
            }

            callState.setState(CallState.IN_CALL);

        } else {
            // realm is left null on this path, which is why onDestroy checks it.
            finishCall();
        }
    }

    /**
     * Returns true only when the extras needed for the call direction are present. An outgoing
     * call needs a peer and a positive conversation id. An incoming call also needs a call id and
     * a non-empty ICE server list. A null intent yields false.
     */
    private boolean parseIntent(Intent intent) {
        boolean isParsed = true;

        if (intent != null) {
            this.peer = Parcels.unwrap(intent.getParcelableExtra("call.peer"));
            this.conversationId = intent.getLongExtra("convesration.id", -1);

            if (!incoming) {
                isParsed = (peer != null && conversationId > 0);
            } else {
                this.callId = intent.getStringExtra("call.id");

                // The anonymous TypeToken subclass keeps the generic List<IceServer> type, so Gson
                // can build typed elements.
                Type listType = new TypeToken<List<PeerConnection.IceServer>>() {
                }.getType();
                // Gson returns null for a missing extra, which makes isParsed false below.
                List<PeerConnection.IceServer> iceServers = gson.fromJson(intent.getStringExtra("ice.servers"), listType);
                // The incoming side is never the initiator, so startPeerConnection waits for an
                // offer instead of creating one; no offer SDP or candidates are known yet.
                signalingParams = new SignalingParameters(iceServers, false, null, null);

                // The media label follows the video flag, and the websocket join URL embeds
                // callId.
                this.connectionParams = new CallConnectionParameters(
                        false,
                        callId,
                        video ? "video" : "voice",
                        String.format(com.renrorix.apps.votox.util.Hosts.host("wss://api.messenger.example") + "/v1.0/call/%s/join", callId));

                isParsed = peer != null && conversationId > 0 && callId != null && iceServers != null && iceServers.size() > 0;
            }
        } else {
            isParsed = false;
        }
        return isParsed;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the busy token before the rest of the teardown.
        VotoxApplication.from(this).setAuthToken((String) null);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (realm != null)
            realm.close();
    }

    public User getPeer() {
        return peer;
    }

    private void requestCall() {
        // Baseline for every "delay=" log in this class.
        callStartTime = System.currentTimeMillis();

        // Call type: 5 for a video call, 4 for a voice call
        votoxService.call(conversationId, peer.getId(), video ? 5 : 4, "")
                .observeOn(Schedulers.io())
                .flatMap(CallParamsHandler.create(this))
                .subscribeOn(Schedulers.io())
                .subscribe(SignalingParamsSubscriber.create(this),
                        CallThrowableSubscriber.create(this));
    }

    /**
     * Adopts the server's connection parameters and takes callId from them, then marks the app
     * busy with that id. onLocalDescription only persists the outgoing call once callId is set.
     * Returns the ICE server fetch for these parameters.
     */
    Observable connectRoom(VotoxCallParameters roomConnectionParameters) {
        Timber.d("roomConnectionParams=%s", roomConnectionParameters.toString());
        this.connectionParams = roomConnectionParameters;
        this.callId = connectionParams.callId;
        VotoxApplication.from(this).setAuthToken(callId);

        return IceServerFetcher.create(httpClient, gson, roomConnectionParameters);
    }

    private void onCallResponse(SignalingParameters params) {
        Timber.d("response=%s", params.toString());
        postSignalingParams(params);
    }

    /**
     * May run off the UI thread, so the toast and finish are posted as a task.
     */
    void onInitCallFailed(Throwable throwable) {
        Timber.e(throwable, "Failed to initCall");
        runOnUiThread(CallErrorTask.create(this, throwable));
    }

    /**
     * A RetrofitError is mapped to a server-specific message that falls back to error_init_call.
     * Any other error shows that string directly. Either way the call ends.
     */
    void showInitCallError(Throwable throwable) {
        if (throwable instanceof RetrofitError)
            ToastUtils.show(this, ErrorMessageUtils.getErrorStringRes((RetrofitError) throwable, R.string.error_init_call));
        else
            ToastUtils.show(this, R.string.error_init_call);
        finishCall();
    }

    /**
     * Reuses the signaling parameters parsed from the incoming intent.
     */
    private void connectSignaling() {
        postSignalingParams(signalingParams);
    }

    /**
     * Back is swallowed, so the screen closes only through hang up, reject, cancel or an error.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected RtcCallFragment createCallFragment() {
        return new CallFragment();
    }

    @Override
    protected RtcIncomingFragment createIncomingFragment() {
        return IncomingCallFragment.newInstance(video, incoming);
    }

    @Override
    protected RTCClient createRtcClient() {
        // startPeerConnection casts signalingClient to PeerSignalingClient, the type built here.
        return new PeerSignalingClient(this, new RTCClientFactory());
    }

    @Override
    protected void onCallConnected() {
        super.onCallConnected();
        Timber.d("Call connected: delay=" + (System.currentTimeMillis() - callStartTime) + "ms");

        // The incoming screen is present only in some flows; when it is, its timer starts once the
        // call connects.
        if (incomingFragment != null) {
            ((IncomingCallFragment) incomingFragment).startTimer();
        }
    }

    /**
     * Outgoing call: create DB entry to present the call info
     */
    @Override
    public void onLocalDescription(SessionDescription sdp) {
        // Only outgoing calls are saved here, and only after connectRoom has supplied callId.
        if (!incoming) {
            Timber.d("Persist an outgoing call");

            if (callId != null) {
                RealmUtils.executeTransaction(CallRealmTransaction.create(this));

                // Notifies EventBus subscribers that conversationId has new content.
                de.greenrobot.event.EventBus.getDefault().post(new MessageReceivedEvent(conversationId));
            }
        }

        Timber.d("onLocalDescription delay=%dms", System.currentTimeMillis() - callStartTime);

        runOnUiThread(ApplyAnswerTask.create(this, sdp));
    }

    /**
     * Runs inside a Realm transaction supplied by the caller. The content type uses the same 5/4
     * video/voice codes as requestCall, and the date header is added before the message is copied
     * in.
     */
    void saveOutgoingMessage(Realm realm) {
        BaseMessage message = new BaseMessage(conversationId,
                sessionManager.getUserId(),
                video ? 5 : 4,
                callId);

        RealmUtils.addDateHeader(realm, conversationId, false);

        realm.copyToRealm(Message.outgoingCallMessage(message));

    }

    void sendLocalDescription(SessionDescription sdp) {
        if (signalingClient != null) {
            // The initiator flag from the signaling parameters decides whether the local SDP goes
            // out as an offer or as an answer.
            if (signalingParams.initiator) {
                signalingClient.sendOffer(sdp);
            } else {
                signalingClient.sendAnswer(sdp);
            }
        }
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        runOnUiThread(ApplyOfferCandidateTask.create(this, candidate));
    }

    void sendIceCandidate(IceCandidate candidate) {
        if (signalingClient != null) {
            signalingClient.sendIceCandidate(candidate);
        }
    }

    @Override
    public void onIceConnected() {
        Timber.d("onIceConnected");
        callState.setState(CallState.IN_CALL);

        runOnUiThread(StartRingingTask.create(this));
    }

    /**
     * Records connectTime for the duration, sets the connected flag that onHangUp, onChannelClosed
     * and updateCallMessageDuration check, and tells signaling that no more candidates follow.
     */
    final void markConnected() {
        connectTime = System.currentTimeMillis();
        connected = true;
        onCallConnected();

        if (signalingClient != null) {
            signalingClient.notifyCandidatesDone();
        }
    }

    @Override
    public void onIceDisconnected() {
        Timber.d("onIceDisconencted");
        runOnUiThread(ShowCallUiTask.create(this));
    }

    @Override
    public void onPeerConnectionClosed() {
        Timber.d("onPeerConnectionClosed");
    }

    @Override
    public void onStatusMessage(String message) {

    }

    /**
     * Stores the parameters first, so they are kept even when no peer connection client exists
     * yet. The order is: open the websocket with its own client (90 s read and 60 s write
     * timeouts), create the peer connection, then offer or answer. Only the initiator sends its
     * ICE servers in a header.
     */
    private void startPeerConnection(SignalingParameters params) {
        long now = System.currentTimeMillis();

        this.signalingParams = params;

        if (peerConnectionClient != null) {
            Request.Builder builder = new Request.Builder()
                    .url(connectionParams.wsUrl)
                    .header("X-Auth-Token", sessionManager.getSession().loginName)
                    .get();

            if (signalingParams.initiator) {
                builder.addHeader("X-Ice-Servers", gson.toJson(signalingParams.iceServers));
            }

            OkHttpClient newClient = new OkHttpClient();
            newClient.setReadTimeout(90, TimeUnit.SECONDS);
            newClient.setWriteTimeout(60, TimeUnit.SECONDS);

            PeerSignalingClient peerSignalingClient = (PeerSignalingClient) signalingClient;

            peerSignalingClient.start(connectionParams, newClient, builder.build());

            Timber.d("Creating peer connection, delay=" + (now - callStartTime) + "ms");

            peerConnectionClient.createPeerConnection(signalingParams);

            if (signalingParams.initiator) {
                Timber.d("Creating OFFER...");
                peerConnectionClient.createOffer();
            } else {
                // A non-initiator that already holds an offer answers at once; otherwise
                // handleRemoteDescription answers when the offer arrives. Buffered candidates are
                // added only after the peer connection exists.
                if (signalingParams.offerSdp != null) {
                    Timber.d("Creating ANSWER...");
                    peerConnectionClient.createAnswer();
                }
                if (signalingParams.iceCandidates != null) {
                    for (IceCandidate candidate : signalingParams.iceCandidates) {
                        peerConnectionClient.addRemoteIceCandidate(candidate);
                    }
                }
            }
        } else {
            Timber.w("Room is connected, but EGL context is not ready yet.");
        }
    }

    void onSignalingParamsReady(SignalingParameters params) {
        startPeerConnection(params);
    }

    //region Run on UI thread
    public void postSignalingParams(SignalingParameters params) {
        runOnUiThread(ApplySignalingParamsTask.create(this, params));
    }
    //endregion

    @Override
    public void onRemoteDescription(SessionDescription sdp) {
        // The delay is measured when the callback fires, not when the task runs.
        runOnUiThread(ApplyRemoteSessionTask.create(this, sdp, System.currentTimeMillis() - callStartTime));
    }

    void handleRemoteDescription(SessionDescription sdp, long delay) {
        if (peerConnectionClient == null) {
            Timber.e("Received remote SDP for non-initilized peer connection.");
            return;
        }

        Timber.d("Received remote " + sdp.type + ", delay=" + delay + "ms");
        peerConnectionClient.setRemoteDescription(sdp);
        // An initiator receiving an answer only applies it, while a non-initiator receiving an
        // offer must produce an answer.
        if (!signalingParams.initiator) {
            Timber.d("Creating ANSWER...");
            peerConnectionClient.createAnswer();
        }
    }

    @Override
    public void onRemoteIceCandidate(IceCandidate iceCandidate) {
        runOnUiThread(ApplyIceCandidateTask.create(this, iceCandidate));
    }

    void handleRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnectionClient == null) {
            Timber.e("Received ICE candidate for non-initilized peer connection.");
            return;
        }
        peerConnectionClient.addRemoteIceCandidate(candidate);
    }

    @Override
    public void onPeerLeft(int type) {
        Timber.d("onPeerLeft type=%d", type);

        runOnUiThread(CancelCallTask.create(this, type));
    }

    /**
     * Chooses the status shown to the user. An incoming call always shows "cancelled". An outgoing
     * call shows "cancelled" only for type -2 and "line busy" for any other type; for example,
     * outgoing type 1 shows busy, while incoming type 1 shows cancelled. Does nothing while
     * signalingClient is null.
     */
    void cancelCall(int type) {
        if (signalingClient != null) {

            int messageRes = R.string.message_call_cancelled;
            // Type -2 marks a cancelled call
            if (!incoming && type != -2) {
                messageRes = R.string.message_call_line_busy;
            }

            final String message = getString(messageRes);
            if (incomingFragment != null) {
                ((IncomingCallFragment) incomingFragment).ringtone.stop();
                ((IncomingCallFragment) incomingFragment).setStatus(message);
            }
            RealmUtils.executeTransaction(CallStatusTransaction.create(this, type, message));
            finishCall();
        }
    }

    /**
     * Writes a status only when the call message exists and its content is still empty, so only
     * the first outcome is recorded. The call message's content then holds the new status
     * message's id. The sender is the peer for an incoming call and the local user for an outgoing
     * one, and the status text is the type number.
     */
    final void updateCallMessage(int type, String message, Realm realm) {
        Conversation conversation = realm.where(Conversation.class).equalTo("id", conversationId).findFirst();
        if (conversation != null) {
            Message callMessage = realm.where(Message.class).equalTo("id", callId).findFirst();
            if (callMessage != null && TextUtils.isEmpty(callMessage.getContent())) {
                RealmUtils.addDateHeader(realm, conversationId);

                Message statusMessage = this.realm.copyToRealm(Message.newInstance(UUID.randomUUID().toString(),
                        conversationId,
                        incoming ? peer.getId() : sessionManager.getUserId(),
                        CallMessage.type(video),
                        1,
                        callId,
                        String.valueOf(type)));
                callMessage.setContent(statusMessage.getId());

                conversation.setUpdated(new Date());
                conversation.setLastMessage(message);
            }
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        // Stores the server's error code in preferences as the user point.
        AppPrefs.setUserPoint(this, errorCode);
    }

    @Override
    public void onChannelClosed() {
        // Once connected a closed channel is only logged; before that the call UI is refreshed.
        if (connected) {
            Timber.d("WS disconnected!");
        } else {
            Timber.d("onChannelClose");

            runOnUiThread(RefreshCallUiTask.create(this));
        }
    }

    @Override
    public void onChannelError(String description) {
        Timber.e("onChannelError description=" + description);
        runOnUiThread(UpdateCallUiTask.create(this));
    }

    @Override
    public void onMicToggled(boolean isMicOff) {
        if (audioManager != null) {
            Timber.d("Switch mic=" + !isMicOff);
            audioManager.setMicrophoneEnabled(!isMicOff);
        }
    }

    @Override
    public void onHangUp() {
        // Duration since markConnected. Analytics are logged only for connected outgoing calls,
        // and the hang-up service is started only when connected.
        long spent = System.currentTimeMillis() - connectTime;
        RealmUtils.executeTransaction(CallTimeTransaction.create(this, spent));
        if (connected) {
            if (!incoming)
                Answers.getInstance().logCustom(new CustomEvent("Call").putCustomAttribute("Type", video ? "Video" : "Voice").putCustomAttribute("Duration", spent));
            HangUpIntentService.startHangUpWithMode(this, conversationId, callId, (int) (System.currentTimeMillis() - connectTime), true);
        }
        finishCall();
    }

    /**
     * Builds the conversation's last-message text. For example, a connected voice call with
     * duration 125000 ms gives 125 s, which formats as the voice title plus " 02:05". An
     * unconnected call shows "cancelled". As in updateCallMessage, only an empty call message gets
     * a linked entry, which carries the call's sender, direction code 2 for incoming or 1 for
     * outgoing, and either the duration in ms or status -2.
     */
    void updateCallMessageDuration(long duration, Realm realm) {
        Conversation conversation = realm.where(Conversation.class).equalTo("id", conversationId).findFirst();

        if (conversation != null) {
            String message = connected ? getString(video ? R.string.title_video_call : R.string.title_voice_call)
                    + String.format(" %02d:%02d", duration / 1000 / 60, (duration / 1000) % 60)
                    : getString(R.string.message_call_cancelled);

            Message callMessage = realm.where(Message.class).equalTo("id", callId).findFirst();
            if (callMessage != null && TextUtils.isEmpty(callMessage.getContent())) {
                RealmUtils.addDateHeader(realm, conversationId);

                Message durationMessage = this.realm.copyToRealm(Message.newInstance(UUID.randomUUID().toString(),
                        conversationId,
                        callMessage.getUserId(),
                        CallMessage.type(video),
                        incoming ? 2 : 1,
                        callId,
                        connected ? String.valueOf(duration) : CallMessage.status(-2)));
                callMessage.setContent(durationMessage.getId());

                conversation.setUpdated(new Date());
                conversation.setLastMessage(message);
            }
        }
    }

    @Override
    protected void finishCall() {
        // Cancel, hang up, reject and error paths can all reach here, so the guard keeps the
        // unsubscribe, the base finish and the IDLE reset to a single run.
        if (!finishing) {
            finishing = true;
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            super.finishCall();
            callState.setState(CallState.IDLE);
        }
    }

    @Override
    public void onCameraToggled(boolean isCameraOff) {
        // The flag is ignored; each toggle just switches the camera.
        if (peerConnectionClient != null) {
            peerConnectionClient.switchCamera();
        }
    }

    @Override
    public void onSpeakerToggled(boolean isFrontSpeaker) {
        Timber.d("switch speaker fronSpeaker=" + isFrontSpeaker);
        // true selects the speakerphone; false selects the earpiece.
        if (isFrontSpeaker) {
            audioManager.setAudioDevice(AudioDeviceType.SPEAKER_PHONE);
        } else {
            audioManager.setAudioDevice(AudioDeviceType.EARPIECE);
        }
    }

    @Override
    public void onCallAnswered() {
        // Stops ringing in every case, but acts further only while the incoming screen exists. For
        // video, that screen is hidden so the video shows. Signaling starts only after the user
        // answers.
        ringing = false;
        if (incomingFragment != null) {
            ((CallFragment) callFragment).showCallControls();

            if (video) {
                getFragmentManager().beginTransaction().hide(incomingFragment).commit();
            }

            connectSignaling();
        }
    }

    @Override
    public void onCallRejected() {
        ringing = false;

        if (incomingFragment != null) {
            // A rejection is reported with status -2, the same code cancelCall treats as
            // cancelled.
            HangUpIntentService.startHangUp(this, conversationId, callId, -2);

            finishCall();
        }
    }

    public void onEvent(AuthTokenEvent event) {
        // Tokens for other calls are ignored.
        if (event.token.equals(callId)) {
            runOnUiThread(HideCallTask.create(this));
        }
    }
}
