/*
 * Places a voice call from a conversation and follows its signalling end to end: the caller signs
 * up and registers, a PeerDevice on a second account starts the conversation, and the
 * conversation's menu leads to CallActivity. The peer's push queue carries the call invitation and
 * later the hang-up, and PeerSocket joins the call's socket with the peer's token to play the
 * answering side. Frames are JSON objects with a type "t" and payload "p"; the test answers the
 * app's offer, sends one candidate, then waits for a type 3 frame before hanging up.
 */
package com.renrorix.apps.votox.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentService;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.messages.call.CallActivity;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.RealmUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;
import com.squareup.okhttp.ws.WebSocketListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

/**
 * A voice call from the conversation screen through CallActivity, the backend stand-in relaying
 * the signalling to the peer's socket (a plain okhttp-ws client, as the peer's phone would open it).
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /**
     * A session description sent back as the peer's answer to the app's offer, its lines joined by
     * CRLF.
     */
    private static final String ANSWER = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:audio\r\na=rtpmap:111 opus/48000/2\r\n";

    private final Screens screens = new Screens();

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    @After
    public void closeScreens() {
        screens.closeAll();
    }

    @Test
    public void anOutgoingCallConnectsAndItsHangUpPostsByeWithTheDuration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RealmUtils.clearCache();
        // The last eight digits of nanoTime suffix both phones, so caller and peer numbers pair up
        // and differ between runs.
        String n = String.valueOf(System.nanoTime() % 100000000L);
        SessionUser me = Accounts.signUp("+1666" + n, "Me", GenderFilter.FEMALE);
        AppPrefs.setUserPoint(app, 50);
        app.startService(new Intent(app, RegistrationIntentService.class));
        AppHost.runStartedServices();
        PeerDevice peer = new PeerDevice(AppHost.startServer(), "+1777" + n, "Pete");
        long conversationId = peer.sendFirstMessage(me.userId, "Call me");
        AppHost.runStartedServices();
        // Audio permissions are granted before the call screen starts, since Robolectric reports
        // any runtime permission never granted as denied.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.INTERNET);

        ConversationActivity conversation = screens.start(ConversationActivity.class,
                Navigator.conversationIntent(app, conversationId));
        shadowOf(conversation).clickMenuItem(R.id.menu_voice_call);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        CallActivity screen = screens.start(CallActivity.class, call);

        Map<String, String> invite = awaitPush(peer);
        assertEquals("4", invite.get("m_type"));
        // the peer's name, with the gender icon on the title view
        assertEquals("Pete", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        String callId = invite.get("content");
        // The socket is opened only after the invitation, whose content field gives the call id
        // the join URL needs.
        PeerSocket socket = new PeerSocket(callId, peer.token);
        JSONObject offer = socket.next();
        assertEquals(1, offer.getInt("t"));
        assertTrue(offer.getString("p").contains("a=mid:audio"));
        socket.send("{\"t\":1,\"p\":" + JSONObject.quote(ANSWER) + "}");
        socket.send("{\"t\":2,\"p\":\"audio:0:candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host generation 0\"}");
        JSONObject done = socket.next();
        while (done.getInt("t") == 2) done = socket.next();
        assertEquals(3, done.getInt("t"));

        // A short pause lets the call last a measurable time before the hang-up, whose metadata
        // must parse as a positive number.
        Thread.sleep(20);
        screen.findViewById(R.id.btn_call_end).performClick();
        // Runs the services the hang-up started before waiting for the peer's bye push.
        AppHost.runStartedServices();
        Map<String, String> bye = awaitPush(peer);
        assertEquals(callId, bye.get("content"));
        assertTrue(Long.parseLong(bye.get("metadata")) > 0);
    }

    /**
     * Up to 500 rounds of draining the main looper and a 10 ms poll, about five seconds, so work
     * posted to the main thread can progress while the test waits.
     */
    private static Map<String, String> awaitPush(PeerDevice peer) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, String> push = peer.pushes.poll(10, TimeUnit.MILLISECONDS);
            if (push != null) return push;
        }
        throw new AssertionError("no push reached the peer");
    }

    /** The callee's signalling socket, as its phone opens it. */
    private static class PeerSocket implements WebSocketListener {
        /**
         * Filled by onMessage on an okhttp thread and drained by next on the test thread, hence a
         * blocking queue.
         */
        final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        final CountDownLatch open = new CountDownLatch(1);
        WebSocket socket;

        PeerSocket(String callId, String token) throws InterruptedException {
            String url = "ws" + System.getProperty("votox.host").substring(4) + "/v1.0/call/" + callId + "/join";
            WebSocketCall.create(new OkHttpClient(), new Request.Builder().url(url).header("X-Auth-Token", token).build()).enqueue(this);
            // onOpen releases the latch; onFailure ignores a failed connect, so the wait then runs
            // out and the assertion fails after five seconds.
            assertTrue(open.await(5, TimeUnit.SECONDS));
        }

        JSONObject next() throws Exception {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                String frame = frames.poll(10, TimeUnit.MILLISECONDS);
                if (frame != null) return new JSONObject(frame);
            }
            throw new AssertionError("no frame reached the peer");
        }

        /**
         * Uses the socket stored by onOpen, so it is only valid once the constructor has returned.
         */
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
