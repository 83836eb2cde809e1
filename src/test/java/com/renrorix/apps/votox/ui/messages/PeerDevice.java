/*
 * Plays a second phone against the backend over plain HTTP. The constructor signs the peer up,
 * registers a random device token for it and installs the server's push listener. Pushes addressed
 * to that token wait in a queue for the test to take. Every other push is copied into a Bundle and
 * handed to GcmReceiver for the app under test. The other methods post with the peer's auth token,
 * and call fails the test on any status other than 200.
 */
package com.renrorix.apps.votox.ui.messages;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmReceiver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrorix.apps.votox.server.VotoxServer;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The other user's phone, talking to the backend stand-in over HTTP with a device token of its own:
 * its pushes are kept here, every other push goes to this test's app as AppHost.deliverPushes does.
 */
class PeerDevice {

    /**
     * Filled from the server's push callback and drained by the test, so the queue must be safe
     * across threads.
     */
    final BlockingQueue<Map<String, String>> pushes = new LinkedBlockingQueue<>();
    final long id;
    final String token;
    /**
     * Read once, when the object is made, from the system property votox.host. The backend must
     * therefore be configured before a PeerDevice is created.
     */
    private final String base = System.getProperty("votox.host");
    /**
     * Random for each instance, so the push listener can tell this peer's pushes apart from the
     * app's.
     */
    private final String deviceToken = "peer-" + UUID.randomUUID();
    private final OkHttpClient http = new OkHttpClient();

    PeerDevice(VotoxServer server, String phone, String nickname) throws IOException {
        JsonObject data = call(new Request.Builder().url(base + "/v1.0/user/signup")
                .header("X-Verify-Credentials-Authorization", "phone_number=" + phone)
                .header("X-Auth-Service-Provider", "digits")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"user\":{\"nickname\":\"" + nickname + "\",\"gender\":\"MALE\",\"color\":\"#009688\",\"country\":\"US\",\"language\":\"en\"}}")).build())
                .getAsJsonObject("data");
        token = data.get("authToken").getAsString();
        id = data.getAsJsonObject("user").get("id").getAsLong();
        // Registers deviceToken with an empty POST body under the auth token just received. Pushes
        // can only be matched to this peer after this call.
        post("/v1.0/user/device?t=" + deviceToken, RequestBody.create(null, new byte[0]));
        final Application app = RuntimeEnvironment.getApplication();
        // Runs for each push the server sends. The token comparison decides between this peer's
        // queue and delivery into the app.
        server.setPushListener((to, push) -> {
            if (deviceToken.equals(to)) {
                pushes.add(push);
                return;
            }
            Bundle bundle = new Bundle();
            // Each entry becomes a string extra in the Bundle passed to GcmReceiver.deliver.
            for (Map.Entry<String, String> e : push.entrySet()) bundle.putString(e.getKey(), e.getValue());
            GcmReceiver.deliver(app, "server", bundle);
        });
    }

    /** The first message to a user; returns the conversation id. */
    long sendFirstMessage(long to, String text) throws IOException {
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("message", text).build();
        // A fresh UUID is used for each send. The id field of the reply is returned as the
        // conversation id.
        return post("/v1.1/msg?rcpt=" + to + "&uid=" + UUID.randomUUID(), body).get("id").getAsLong();
    }

    void leave(long conversationId) throws IOException {
        call(new Request.Builder().url(base + "/v1.1/conv/" + conversationId).header("X-Auth-Token", token).delete().build());
    }

    JsonObject post(String path, RequestBody body) throws IOException {
        return call(new Request.Builder().url(base + path).header("X-Auth-Token", token).post(body).build());
    }

    private JsonObject call(Request request) throws IOException {
        Response response = http.newCall(request).execute();
        assertEquals(200, response.code());
        String text = response.body().string();
        // An empty 200 body becomes an empty JsonObject, so calls such as leave succeed without a
        // JSON reply.
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }
}
