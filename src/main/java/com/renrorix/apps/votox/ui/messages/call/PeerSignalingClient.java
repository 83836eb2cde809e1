/*
 * Signaling client for one call over a WebSocket channel. Public send and close methods only queue
 * small task objects on the inherited executor; those tasks call back into package-private methods
 * that check state and write JSON messages of the form {t, p}. Incoming messages reach onSignal
 * and are dispatched by their integer type to the inherited observer. Send and channel errors go
 * through the executor, so state flips to ERROR and the observer is told only on that flip.
 */
package com.renrorix.apps.votox.ui.messages.call;

import android.text.TextUtils;

import com.renrorix.libs.rtc.BaseRTCClient;
import com.renrorix.libs.rtc.ConnectionState;
import com.renrorix.libs.rtc.RTCClient.CallConnectionParameters;
import com.renrorix.libs.rtc.RTCClientObserver;
import com.renrorix.libs.rtc.core.RTCClientFactory;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import timber.log.Timber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class PeerSignalingClient extends BaseRTCClient
        implements CallEventListener {

    /**
     * Set by openSocket; stays null until the connect task has run.
     */
    private WsChannelRtcClient webSocket;

    public PeerSignalingClient(RTCClientObserver event,
                               RTCClientFactory factory) {
        super(event, factory);
    }

    public void start(final CallConnectionParameters params,
                      final OkHttpClient client, final Request request) {
        // Stored before connecting because onSignal reads params.initiator to tell an offer from
        // an answer.
        this.params = params;
        executor.execute(ConnectTask.create(this, client, request));
    }

    // Connect to the peer
    void openSocket(final OkHttpClient client, final Request request) {
        this.webSocket = new WsChannelRtcClient(executor, this);
        webSocket.connect(client, request);
        // State becomes CONNECTED as soon as connect returns, not when onConnected fires, so sends
        // queued after this pass their check.
        state = ConnectionState.CONNECTED;
    }

    @Override
    public void sendOffer(SessionDescription sdp) {
        executor.execute(SendOfferTask.create(this, sdp));
    }

    // Send Offer SDP to the other participant.
    void sendOfferMessage(final SessionDescription sdp) {
        if (state != ConnectionState.CONNECTED) {
            postError("Sending offer SDP in non connected state.");
            return;
        }
        // Offers and answers share type 1; the receiver treats it as an answer only if it is the
        // initiator.
        JSONObject json = buildMessage(1, sdp.description);
        webSocket.send(json.toString());
    }

    @Override
    public void sendIceCandidate(IceCandidate candidate) {
        executor.execute(SendIceCandidateTask.create(this, candidate));
    }

    // Send ICE candidate to the other participant.
    void sendIceCandidateMessage(IceCandidate candidate) {
        if (state != ConnectionState.CONNECTED) {
            postError("Sending ICE candidate in non connected state");
            return;
        }
        // The payload is the candidate's toString form; the receiving side splits it with
        // parseIceCandidate.
        JSONObject json = buildMessage(2, candidate.toString());
        webSocket.send(json.toString());
    }

    @Override
    public void notifyCandidatesDone() {
        executor.execute(SendCandidatesDoneTask.create(this));
    }

    // Tell the other participant that all local ICE candidates were sent.
    final void sendCandidatesDoneMessage() {
        if (state != ConnectionState.CONNECTED) {
            postError("Sending ICE candidate in non connected state");
            return;
        }
        // A null payload means the message carries only the type: {"t":3}.
        JSONObject json = buildMessage(3, null);
        webSocket.send(json.toString());
    }

    @Override
    public void sendAnswer(SessionDescription sdp) {
        executor.execute(SendAnswerTask.create(this, sdp));
    }

    // Send local Answer SDP to the other participant.
    void sendAnswerMessage(final SessionDescription sdp) {
        if (state != ConnectionState.CONNECTED) {
            postError("Sending answer SDP in non connected state.");
            return;
        }
        JSONObject json = buildMessage(1, sdp.description);
        webSocket.send(json.toString());
    }

    @Override
    public void close() {
        executor.execute(DisconnectTask.create(this));
    }

    // Close  connection.
    final void closeSocket() {
        // If close runs before openSocket, webSocket is null and nothing happens; state is left as
        // it was.
        if (webSocket != null) {
            webSocket.disconnect(false);
        }
    }

    @Override
    public void onSignal(JSONObject json) {
        // optInt gives 0 for a missing or non-numeric type, which matches no case, so such
        // messages are ignored, as is type 3.
        switch (json.optInt("t")) {
            case 1:
                // The same type 1 carries both SDPs: the initiator gets an answer, the other side
                // an offer bundled with its candidates in "ics".
                if (params.initiator) {
                    handleAnswer(json.optString("p"));
                } else {
                    handleOffer(json.optString("p"), json.optJSONArray("ics"));
                }
                break;
            case 2:
                handleCandidate(json.optString("p"));
                break;
            case 4:
                handleCharge(json.optInt("p"));
                break;
            case 5:
                handlePeerLeft(json.optInt("p"));
        }
    }

    private void handleAnswer(String arg) {
        Timber.d("handleAnswer ");
        // optString returns an empty string for a missing "p", so a missing SDP and an empty one
        // both end in an error.
        if (!TextUtils.isEmpty(arg))
            observer.onRemoteDescription(
                    new SessionDescription(SessionDescription.Type.ANSWER, arg));
        else
            postError("Answerer SDP is empty");
    }

    private void handleOffer(String sdp, JSONArray candidates) {
        Timber.d("handleOffererSDP ");
        // The offer must come with its ICE candidates.
        if (!TextUtils.isEmpty(sdp) && candidates != null &&
                candidates.length() > 0) {
            // The description is delivered before its candidates. Example: ics
            // ["audio:0:candidate:x"] yields one onRemoteIceCandidate call after
            // onRemoteDescription.
            observer.onRemoteDescription(
                    new SessionDescription(SessionDescription.Type.OFFER, sdp));
            for (int i = 0; i < candidates.length(); i++) {
                handleCandidate(candidates.optString(i));
            }
        } else {
            // Report problem and exit.
            postError("Failed to set offererSDP sdp=" + sdp +
                    " candidates=" + candidates);
        }
    }

    private void handleCandidate(String arg) {
        if (arg != null) {
            IceCandidate iceCandidate = parseIceCandidate(arg);
            // Malformed strings parse to null and are dropped, leaving only a debug log.
            if (iceCandidate != null) {
                observer.onRemoteIceCandidate(iceCandidate);
            }
        }
    }

    private void handlePeerLeft(int type) {
        Timber.d("handlePeerLeft type=" + type);
        // Only -2 is forwarded; other values, including 0 for a missing payload, are just logged.
        if (type == -2) {
            observer.onPeerLeft(type);
        }
    }

    private void handleCharge(int point) {
        Timber.d("handleCharge point=" + point);
        if (observer != null)
            observer.onErrorCode(point);
    }

    @Override
    public void onConnected() {
        Timber.d("WS connected");
    }

    @Override
    public void onClosed() {
        observer.onChannelClosed();
    }

    @Override
    public void onStatus(final String msg) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The first error wins: once in ERROR, later reports are dropped, and every later
                // send fails its state check and lands here silently.
                if (state != ConnectionState.ERROR) {
                    state = ConnectionState.ERROR;
                    observer.onChannelError(msg);
                }
            }
        });
    }

    // Switch to the error state once and report the error to the observer.
    private void postError(final String msg) {
        // Queued rather than handled inline, like onStatus, so the state change happens on the
        // executor thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (state != ConnectionState.ERROR) {
                    state = ConnectionState.ERROR;
                    observer.onChannelError(msg);
                }
            }
        });
    }

    // Build a signaling message with type "t" and optional payload "p".
    private static JSONObject buildMessage(int type, String payload) {
        // Example: buildMessage(2, "audio:0:c") gives {"t":2,"p":"audio:0:c"}; any JSONException
        // becomes an unchecked RuntimeException.
        try {
            JSONObject json = new JSONObject();
            json.put("t", type);
            if (payload != null)
                json.put("p", payload);
            return json;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // Parses a "sdpMid:sdpMLineIndex:sdp" string into an ICE candidate.
    public static IceCandidate parseIceCandidate(String candidate) {
        IceCandidate iceCandidate = null;
        try {
            // A limit of 4 keeps colons inside the SDP: "audio:0:candidate:1 udp" splits to audio,
            // 0, candidate and "1 udp", rejoined as sdp "candidate:1 udp".
            String[] candidates = candidate.split(":", 4);
            iceCandidate = new IceCandidate(candidates[0],
                    Integer.parseInt(candidates[1]), candidates[2] + ":" + candidates[3]);
        } catch (Exception e) {
            Timber.d(e, "Failed to parse IceCandidate");
        }
        return iceCandidate;
    }
}
