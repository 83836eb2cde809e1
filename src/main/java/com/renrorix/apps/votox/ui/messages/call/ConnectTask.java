/*
 * Defers opening the signaling socket: PeerSignalingClient.start queues this task on its executor,
 * and run calls openSocket with the captured OkHttpClient and Request, so the connection is set up
 * on the executor's thread rather than the caller's.
 */
package com.renrorix.apps.votox.ui.messages.call;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

final class ConnectTask implements Runnable {

    private final PeerSignalingClient target;
    private final OkHttpClient client;
    private final Request request;

    private ConnectTask(PeerSignalingClient target, OkHttpClient client, Request request) {
        this.target = target;
        this.client = client;
        this.request = request;
    }

    public static Runnable create(PeerSignalingClient target, OkHttpClient client, Request request) {
        return new ConnectTask(target, client, request);
    }

    @Override
    public void run() {
        target.openSocket(client, request);
    }
}
