/*
 * Builds the list of ICE servers for a call and emits it to an Rx subscriber as one
 * SignalingParameters value. Three sources are tried in order, and each later one is used only
 * while the list is still empty: the explicit iceServer in the call parameters, then a TURN
 * endpoint fetched over HTTP, then the plain STUN URLs. All the work, including the HTTP requests
 * and the pauses between retries, runs synchronously inside call(), so it blocks whichever thread
 * subscribes. If every source leaves the list empty, a NoIceServersException goes to onError
 * instead of a value.
 */
package com.renrorix.apps.votox.ice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renrorix.apps.votox.data.model.json.call.IceServerResponse;
import com.renrorix.apps.votox.ui.messages.call.VotoxCallParameters;
import com.renrorix.libs.rtc.RTCClient;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;

import rx.Observable;
import rx.Subscriber;
import timber.log.Timber;

public class IceServerFetcher implements Observable.OnSubscribe {

    private final VotoxCallParameters parameters;
    private final OkHttpClient httpClient;
    private final Gson gson;

    /**
     * The returned Observable runs a fresh fetch for each subscription, because every subscribe
     * invokes call() on this instance.
     */
    public static Observable<RTCClient.SignalingParameters> create(OkHttpClient httpClient, Gson gson, VotoxCallParameters parameters) {
        return Observable.create(new IceServerFetcher(httpClient, gson, parameters));
    }

    public IceServerFetcher(OkHttpClient httpClient, Gson gson, VotoxCallParameters parameters) {
        this.httpClient = httpClient;
        this.parameters = parameters;
        this.gson = gson;
    }

    @Override
    public void call(Object subscriber) {
        fetchIceServers((Subscriber) subscriber);
    }

    public void fetchIceServers(Subscriber<? super RTCClient.SignalingParameters> subscriber) {
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();

        //use given turn/stunservers
        if(parameters.iceServer != null) {
            // Every URI in the given entry shares the same username and password.
            for (String uri : parameters.iceServer.uris) {
                iceServers.add(new PeerConnection.IceServer(uri, parameters.iceServer.username, parameters.iceServer.password));
            }
        }

        //request turn server
        if(iceServers.size() == 0 && parameters.turnUrl != null) {
            try {
                // Makes up to three attempts. The first 200 response ends the loop even if its
                // body holds no URIs, so an empty answer falls through to the STUN step. Three
                // non-200 answers cost three requests and three 2000 ms pauses, about 6 seconds,
                // because the pause also runs after the last attempt.
                for (int i=0; i<3; i++) {
                    final Response response = httpClient.newCall(new Request.Builder().url(parameters.turnUrl).build()).execute();
                    if(response.code() == HttpURLConnection.HTTP_OK) {
                        // A body that Gson cannot parse throws JsonParseException, which leaves
                        // the loop and skips any remaining attempts.
                        IceServerResponse iceServerResponse = gson.fromJson(response.body().string(), IceServerResponse.class);

                        if(iceServerResponse != null && iceServerResponse.uris != null) {
                            for (String uri : iceServerResponse.uris) {
                                iceServers.add(new PeerConnection.IceServer(uri, iceServerResponse.username, iceServerResponse.password));
                            }
                        }

                        break;
                    }

                    // The body of a failed response is closed before the pause so its connection
                    // is released.
                    response.body().close();

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // An interrupt is printed, the flag is kept and the retries end.
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            } catch (IOException | JsonParseException ex) {
                // An IOException or JsonParseException from any attempt ends all retries. The STUN
                // fallback below still runs.
                Timber.e(ex, "Failed to get a turnserver");
            }
        }

        //use given stunservers
        if(iceServers.size() == 0 && parameters.stunUrls != null && parameters.stunUrls.size() > 0) {
            for (String uri : parameters.stunUrls) {
                iceServers.add(new PeerConnection.IceServer(uri));
            }
        }

        // With at least one server, the parameters go to onNext and then onCompleted is called. With none, only
        // the exception goes to onError and onCompleted is never called.
        if(iceServers.size() > 0) {
            subscriber.onNext(new RTCClient.SignalingParameters( iceServers, true, null, null));
            subscriber.onCompleted();
        } else {
            subscriber.onError(new NoIceServersException());
        }
    }

}
