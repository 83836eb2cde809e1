/*
 * Queued by PeerSignalingClient.sendAnswer; on the executor it calls sendAnswerMessage, which
 * checks the connection state and sends the SDP as a type-1 JSON message.
 */
package com.renrorix.apps.votox.ui.messages.call;

import org.webrtc.SessionDescription;

final class SendAnswerTask implements Runnable {

    private final PeerSignalingClient target;
    private final SessionDescription description;

    private SendAnswerTask(PeerSignalingClient target, SessionDescription description) {
        this.target = target;
        this.description = description;
    }

    public static Runnable create(PeerSignalingClient target, SessionDescription description) {
        return new SendAnswerTask(target, description);
    }

    @Override
    public void run() {
        // No state check happens here; the target method does it.
        target.sendAnswerMessage(description);
    }
}
