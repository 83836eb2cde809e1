/*
 * Queued by PeerSignalingClient.sendIceCandidate so sendIceCandidateMessage runs on the executor,
 * where the candidate is dropped with an error unless the state is CONNECTED, or else sent as a
 * type-2 message.
 */
package com.renrorix.apps.votox.ui.messages.call;

import org.webrtc.IceCandidate;

final class SendIceCandidateTask implements Runnable {

    private final PeerSignalingClient target;
    private final IceCandidate candidate;

    private SendIceCandidateTask(PeerSignalingClient target, IceCandidate candidate) {
        this.target = target;
        this.candidate = candidate;
    }

    public static Runnable create(PeerSignalingClient target, IceCandidate candidate) {
        return new SendIceCandidateTask(target, candidate);
    }

    @Override
    public void run() {
        target.sendIceCandidateMessage(candidate);
    }
}
