/*
 * Runs the voice-call path inside Robolectric against a VotoxServer started for each test. setUp
 * signs up a caller and a callee and creates a conversation with a first message; startCall then
 * asks the server for call parameters. The outgoing-call test fetches ICE servers and wires
 * PeerSignalingClient and PeerConnectionClient as the caller. A raw WebSocket acts as the callee
 * and checks the frames in both directions. The other tests cover a callee client given a type-1
 * signal that carries an answer SDP, the candidate-string parser, and the fallback to STUN when
 * the TURN reply is empty.
 */
package com.renrorix.apps.votox.ui.messages.call;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrorix.apps.votox.ice.IceServerFetcher;
import com.renrorix.apps.votox.server.VotoxServer;
import com.renrorix.libs.rtc.CallActivityObserver;
import com.renrorix.libs.rtc.PeerConnectionClient;
import com.renrorix.libs.rtc.PeerConnectionParameters;
import com.renrorix.libs.rtc.RTCClient;
import com.renrorix.libs.rtc.RTCClientObserver;
import com.renrorix.libs.rtc.core.RTCClientFactory;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;
import com.squareup.okhttp.ws.WebSocketListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The call's signalling and peer connection through PeerSignalingClient, WsChannelRtcClient,
 * IceServerFetcher and PeerConnectionClient, with VotoxServer relaying to a peer socket played by
 * the test. The caller side is wired as CallActivity wires it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallSignallingTest {

    /**
     * A minimal audio-only SDP used as the callee's answer and, in the callee test, as the
     * incoming signal. Its a=mid:audio matches the media id the offer is checked for.
     */
    private static final String ANSWER = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:audio\r\na=rtpmap:111 opus/48000/2\r\n";

    /**
     * Shared by the REST calls and the ICE fetch. The signalling client and the peer socket each
     * get their own OkHttpClient.
     */
    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();
    private VotoxServer server;
    private String base;
    private String callerToken, calleeToken;
    private long calleeId, conversationId;

    @Before
    public void setUp() throws Exception {
        server = new VotoxServer();
        // start returns the base URL that every REST path in this class is appended to.
        base = server.start();
        JsonObject caller = signUp("+15550000001", "Caller");
        JsonObject callee = signUp("+15550000002", "Callee");
        callerToken = caller.get("authToken").getAsString();
        calleeToken = callee.get("authToken").getAsString();
        calleeId = callee.getAsJsonObject("user").get("id").getAsLong();
        // The first message creates the conversation that startCall places the call in. The id in
        // its reply is kept as conversationId.
        RequestBody message = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("message", "hi").build();
        conversationId = post("/v1.1/msg?rcpt=" + calleeId + "&uid=" + UUID.randomUUID(), callerToken, message).get("id").getAsLong();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void outgoingCallSendsOfferTakesAnswerAndCandidatesAndConnects() throws Exception {
        VotoxCallParameters params = startCall();
        // Blocks on the first emission, so the ICE servers are known before the socket header and
        // the peer connection need them.
        RTCClient.SignalingParameters signaling = IceServerFetcher.create(http, gson, params).toBlocking().first();

        Caller caller = new Caller();
        caller.signalingClient = new PeerSignalingClient(caller, new RTCClientFactory());
        // The socket request carries the caller's token and the fetched ICE servers serialized as
        // JSON in X-Ice-Servers.
        caller.signalingClient.start(params, new OkHttpClient(), new Request.Builder().url(params.wsUrl)
                .header("X-Auth-Token", callerToken).addHeader("X-Ice-Servers", gson.toJson(signaling.iceServers)).get().build());
        // The peer connection is built only after signalingClient is assigned and started. The
        // Caller callbacks fired by createOffer send the local SDP and candidates through
        // signalingClient, which must not be null by then.
        caller.peerConnectionClient = PeerConnectionClient.getInstance();
        caller.peerConnectionClient.createPeerConnectionFactory(RuntimeEnvironment.getApplication(), null,
                new PeerConnectionParameters(false, false, 640, 480, 0, 0, "VP8", true, 0, "opus", false, true), caller);
        caller.peerConnectionClient.createPeerConnection(signaling);
        caller.peerConnectionClient.createOffer();

        // The callee connects only after the offer has been created, yet the test expects the
        // offer as its first frame. The server must therefore hand over signals that were sent
        // before the callee joined.
        Peer peer = new Peer(params.wsUrl);
        JSONObject offer = peer.next();
        // Frame type 1 carries an SDP and type 2 an ICE candidate, written as mid:index:candidate
        // text, as these asserts and parseIceCandidate show.
        assertEquals(1, offer.getInt("t"));
        assertTrue(offer.getString("p").contains("a=mid:audio"));
        JSONObject candidate = peer.next();
        assertEquals(2, candidate.getInt("t"));
        assertTrue(candidate.getString("p").startsWith("audio:0:candidate:"));

        // JSONObject.quote escapes the CRLF line ends of the SDP so that it fits inside the JSON
        // string.
        peer.send("{\"t\":1,\"p\":" + JSONObject.quote(ANSWER) + "}");
        // One host candidate on loopback, which gives ICE a pair to connect to within the
        // 10-second wait below.
        peer.send("{\"t\":2,\"p\":\"audio:0:candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host generation 0\"}");

        // onIceConnected counts this latch down right after telling signalling that candidates are
        // done.
        assertTrue(caller.connected.await(10, TimeUnit.SECONDS));
        assertNull(caller.error);
        assertEquals(SessionDescription.Type.ANSWER, caller.remoteSdp.type);
        // The expected value is 50 - 3 - 30 = 17, compared with the first value delivered to
        // onErrorCode within 5 seconds.
        assertEquals(50 - 3 - 30, caller.points.poll(5, TimeUnit.SECONDS).intValue());

        // Closing the callee socket with code 1000 must reach the caller as onPeerLeft with type
        // -2.
        peer.socket.close(1000, "bye");
        assertEquals(-2, caller.peerLeft.poll(5, TimeUnit.SECONDS).intValue());
        // Closed in the reverse of the order they were opened in: the peer connection first, then
        // signalling.
        caller.peerConnectionClient.close();
        caller.signalingClient.close();
    }

    @Test
    public void calleeRejectsAnOfferWithoutCandidates() throws Exception {
        VotoxCallParameters params = startCall();
        Caller callee = new Caller();
        PeerSignalingClient client = new PeerSignalingClient(callee, new RTCClientFactory());
        // The callee client gets CallConnectionParameters built from false and the call's id, a
        // "voice" type and the socket URL, not the parameters the server returned.
        client.start(new RTCClient.CallConnectionParameters(false, params.callId, "voice", params.wsUrl), new OkHttpClient(),
                new Request.Builder().url(params.wsUrl).header("X-Auth-Token", calleeToken).build());
        // The signal is passed straight to onSignal, not through the socket, so only the callee's
        // handling of it is under test.
        client.onSignal(new JSONObject("{\"t\":1,\"p\":" + JSONObject.quote(ANSWER) + "}"));
        // onChannelError counts failed down. remoteSdp staying null shows that the SDP was never
        // applied.
        assertTrue(callee.failed.await(5, TimeUnit.SECONDS));
        assertNull(callee.remoteSdp);

        // The text before the first two colons becomes the mid and the m-line index, and the rest
        // is kept whole as the sdp. Text without that shape yields null.
        IceCandidate parsed = PeerSignalingClient.parseIceCandidate("video:1:candidate:1 1 udp 5 10.0.0.1 9 typ host");
        assertEquals("video", parsed.sdpMid);
        assertEquals(1, parsed.sdpMLineIndex);
        assertEquals("candidate:1 1 udp 5 10.0.0.1 9 typ host", parsed.sdp);
        assertNull(PeerSignalingClient.parseIceCandidate("garbage"));
    }

    @Test
    public void anEmptyTurnReplyFallsBackToTheStunServers() throws Exception {
        MockWebServer turn = new MockWebServer();
        // The TURN endpoint answers 200 with an empty body. IceServerFetcher must still emit, with
        // the STUN URL as the first server.
        turn.enqueue(new MockResponse().setBody(""));
        turn.start();
        try {
            // Only stunUrls and turnUrl are set in the JSON, so every other VotoxCallParameters
            // field keeps Gson's default.
            VotoxCallParameters params = gson.fromJson("{\"stunUrls\":[\"stun:127.0.0.1:3478\"],\"turnUrl\":\""
                    + turn.url("/turn") + "\"}", VotoxCallParameters.class);
            RTCClient.SignalingParameters signaling = IceServerFetcher.create(http, gson, params).toBlocking().first();
            assertEquals("stun:127.0.0.1:3478", signaling.iceServers.get(0).uri);
        } finally {
            turn.shutdown();
        }
    }

    private VotoxCallParameters startCall() throws IOException {
        // Starts a call in setUp's conversation and maps the JSON reply straight onto
        // VotoxCallParameters.
        return gson.fromJson(post("/v1.0/conv/" + conversationId + "/call?rcpt=" + calleeId + "&t=4",
                callerToken, RequestBody.create(null, new byte[0])), VotoxCallParameters.class);
    }

    private JsonObject signUp(String phone, String nickname) throws IOException {
        // The phone number goes in the verify header. The body carries only a nickname and a fixed
        // gender.
        Request request = new Request.Builder().url(base + "/v1.0/user/signup")
                .header("X-Verify-Credentials-Authorization", "phone_number=" + phone)
                .header("X-Auth-Service-Provider", "digits")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"user\":{\"nickname\":\"" + nickname + "\",\"gender\":\"MALE\"}}")).build();
        return call(request).getAsJsonObject("data");
    }

    private JsonObject post(String path, String token, RequestBody body) throws IOException {
        return call(new Request.Builder().url(base + path).header("X-Auth-Token", token).post(body).build());
    }

    private JsonObject call(Request request) throws IOException {
        Response response = http.newCall(request).execute();
        assertEquals(200, response.code());
        // Unlike PeerDevice.call, an empty body gives no JsonObject here, and getAsJsonObject then
        // throws. Every endpoint used in this class must therefore reply with JSON.
        return new JsonParser().parse(response.body().string()).getAsJsonObject();
    }

    /** The caller's side as CallActivity wires it: local SDP and candidates go out, remote ones in. */
    private static class Caller implements CallActivityObserver, RTCClientObserver {
        /**
         * Assigned by the test after construction, because PeerSignalingClient and
         * PeerConnectionClient must be given this object first.
         */
        PeerSignalingClient signalingClient;
        PeerConnectionClient peerConnectionClient;
        final CountDownLatch connected = new CountDownLatch(1);
        final CountDownLatch failed = new CountDownLatch(1);
        /**
         * Queues, so the test thread can wait with a timeout for values reported through the
         * callbacks.
         */
        final BlockingQueue<Integer> points = new LinkedBlockingQueue<>();
        final BlockingQueue<Integer> peerLeft = new LinkedBlockingQueue<>();
        /**
         * Volatile because the callbacks may set these fields on threads other than the test
         * thread that reads them.
         */
        volatile SessionDescription remoteSdp;
        volatile String error;

        @Override public void onLocalDescription(SessionDescription sdp) { signalingClient.sendOffer(sdp); }
        @Override public void onIceCandidate(IceCandidate candidate) { signalingClient.sendIceCandidate(candidate); }
        @Override public void onIceConnected() { signalingClient.notifyCandidatesDone(); connected.countDown(); }
        @Override public void onIceDisconnected() { }
        @Override public void onPeerConnectionClosed() { }
        @Override public void onStatusMessage(String message) { error = message; }
        /**
         * Stores the answer and then applies it to the peer connection, which lets ICE check the
         * remote candidates.
         */
        @Override public void onRemoteDescription(SessionDescription sdp) { remoteSdp = sdp; peerConnectionClient.setRemoteDescription(sdp); }
        @Override public void onRemoteIceCandidate(IceCandidate candidate) { peerConnectionClient.addRemoteIceCandidate(candidate); }
        @Override public void onPeerLeft(int type) { peerLeft.add(type); }
        @Override public void onErrorCode(int point) { points.add(point); }
        @Override public void onChannelClosed() { error = "closed"; }
        @Override public void onChannelError(String description) { error = description; failed.countDown(); }
    }

    /** The callee's socket, as a second device would open it. */
    private class Peer implements WebSocketListener {
        /**
         * Every text frame the callee socket receives, in arrival order.
         */
        final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        final CountDownLatch open = new CountDownLatch(1);
        WebSocket socket;

        Peer(String wsUrl) throws InterruptedException {
            WebSocketCall.create(new OkHttpClient(), new Request.Builder().url(wsUrl).header("X-Auth-Token", calleeToken).build()).enqueue(this);
            // Blocks for up to 5 seconds until onOpen has set socket, so send can use it.
            assertTrue(open.await(5, TimeUnit.SECONDS));
        }

        JSONObject next() throws Exception {
            // Waits up to 5 seconds for the next frame. A missing frame fails the assert instead
            // of hanging the test.
            String frame = frames.poll(5, TimeUnit.SECONDS);
            assertNotNull(frame);
            return new JSONObject(frame);
        }

        void send(String text) throws IOException {
            socket.sendMessage(RequestBody.create(WebSocket.TEXT, text));
        }

        @Override public void onOpen(WebSocket webSocket, Response response) { socket = webSocket; open.countDown(); }
        @Override public void onFailure(IOException e, Response response) { }
        @Override public void onMessage(ResponseBody message) throws IOException { frames.add(message.string()); }
        @Override public void onPong(Buffer payload) { }
        @Override public void onClose(int code, String reason) { }
    }
}
