/*
 * Queued by PeerSignalingClient.sendOffer; run calls sendOfferMessage on the executor, which sends
 * the SDP text as a type-1 message when CONNECTED and posts an error otherwise.
 */
package com.renrorix.apps.votox.ui.messages.call;

import org.webrtc.SessionDescription;

final class SendOfferTask implements Runnable {

    private final PeerSignalingClient target;
    private final SessionDescription description;

    private SendOfferTask(PeerSignalingClient target, SessionDescription description) {
        this.target = target;
        this.description = description;
    }

    public static Runnable create(PeerSignalingClient target, SessionDescription description) {
        return new SendOfferTask(target, description);
    }

    @Override
    public void run() {
        target.sendOfferMessage(description);
    }
}
