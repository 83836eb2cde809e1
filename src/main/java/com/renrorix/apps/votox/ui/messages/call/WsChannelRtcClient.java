/*
 * Bridges an okhttp WebSocket to a CallEventListener. connect enqueues the handshake, and okhttp's
 * callbacks arrive on okhttp's threads. onOpen, onClose and onFailure hand their work to executor,
 * and the socket field, the queue and the closed flag are changed there. send either writes a text
 * frame or, until onOpen stores the socket, buffers the text in queued; onOpen then drains it in
 * order. disconnect sets closed, which makes a late onOpen close its socket at once and keeps
 * later failures from being reported.
 */
package com.renrorix.apps.votox.ui.messages.call;

import com.renrorix.libs.rtc.core.RTCClientFactory;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;
import com.squareup.okhttp.ws.WebSocketListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;
import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The call's signalling WebSocket (okhttp-ws). Frames sent before the socket opens wait for it.
 * Open, each received JSON frame, failure and close reach the listener on executor's thread.
 */
public class WsChannelRtcClient implements WebSocketListener {

    /**
     * Only its execute method is used, as the thread that the callback work runs on.
     */
    private final RTCClientFactory executor;
    private final CallEventListener listener;
    /**
     * Holds texts passed to send while no socket is stored, in call order; onOpen and disconnect
     * empty it.
     */
    private final List<String> queued = new ArrayList<>();
    private WebSocket webSocket;
    /**
     * Set by disconnect and never reset, so each instance serves a single connection.
     */
    private boolean closed;

    public WsChannelRtcClient(RTCClientFactory executor, CallEventListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void connect(OkHttpClient client, Request request) {
        // Returns at once; the outcome arrives through onOpen or onFailure.
        WebSocketCall.create(client, request).enqueue(this);
    }

    /** Runs on executor's thread, as PeerSignalingClient's sends do. */
    public void send(String text) {
        // Until onOpen stores the socket, the text waits in queued instead of being sent.
        if (webSocket == null) {
            queued.add(text);
            return;
        }
        try {
            webSocket.sendMessage(RequestBody.create(WebSocket.TEXT, text));
        } catch (IOException | IllegalStateException e) {
            // Send failures reach the listener as status text instead of being thrown to the
            // caller.
            listener.onStatus("WebSocket send error: " + e.getMessage());
        }
    }

    public void disconnect(boolean waitForComplete) {
        closed = true;
        queued.clear();
        if (webSocket != null) {
            try {
                // 1000 is the WebSocket normal-closure code.
                webSocket.close(1000, "bye");
            } catch (IOException | IllegalStateException e) {
                Timber.d(e, "WebSocket close");
            }
            webSocket = null;
        }
    }

    void onSignal(JSONObject json) {
        listener.onSignal(json);
    }

    void notifyClosed() {
        webSocket = null;
        listener.onClosed();
    }

    @Override
    public void onOpen(final WebSocket webSocket, Response response) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // disconnect ran before the handshake finished, so the socket that has just opened
                // is closed instead of kept.
                if (closed) {
                    try {
                        webSocket.close(1000, "bye");
                    } catch (IOException | IllegalStateException e) {
                        Timber.d(e, "WebSocket close");
                    }
                    return;
                }
                // The socket is stored before the queue is drained, so each send below writes its
                // frame directly instead of queueing it again.
                WsChannelRtcClient.this.webSocket = webSocket;
                listener.onConnected();
                for (String text : queued) {
                    send(text);
                }
                // The list is cleared after the loop rather than inside it, so it does not change
                // while being iterated.
                queued.clear();
            }
        });
    }

    @Override
    public void onMessage(ResponseBody message) throws IOException {
        // string() reads the whole frame; it is parsed here on okhttp's thread, and only the
        // parsed object is passed to executor.
        String text = message.string();
        message.close();
        try {
            executor.execute(JsonDispatchTask.create(this, new JSONObject(text)));
        } catch (JSONException e) {
            // A frame that is not a JSON object is logged and dropped, and nothing about it
            // reaches the listener.
            Timber.d(e, "Bad signalling frame %s", text);
        }
    }

    @Override
    public void onPong(Buffer payload) {
    }

    @Override
    public void onClose(int code, String reason) {
        executor.execute(ReleaseTask.create(this));
    }

    @Override
    public void onFailure(final IOException e, Response response) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Once disconnect has run, a failure is not reported to the listener.
                if (!closed) {
                    listener.onStatus("WebSocket error: " + e.getMessage());
                }
            }
        });
    }
}
