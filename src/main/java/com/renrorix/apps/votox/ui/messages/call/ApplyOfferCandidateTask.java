package com.renrorix.apps.votox.ui.messages.call;

import org.webrtc.IceCandidate;

/**
 * Passes a local candidate to activity.sendIceCandidate, which sends it to the peer;
 * ApplyIceCandidateTask applies a remote one.
 */
final class ApplyOfferCandidateTask implements Runnable {

    private final CallActivity activity;
    private final IceCandidate candidate;

    private ApplyOfferCandidateTask(CallActivity activity, IceCandidate candidate) {
        this.activity = activity;
        this.candidate = candidate;
    }

    public static Runnable create(CallActivity activity, IceCandidate candidate) {
        return new ApplyOfferCandidateTask(activity, candidate);
    }

    @Override
    public void run() {
        activity.sendIceCandidate(candidate);
    }
}
