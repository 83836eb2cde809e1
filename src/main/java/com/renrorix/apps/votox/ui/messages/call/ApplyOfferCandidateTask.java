package com.renrorix.apps.votox.ui.messages.call;

import org.webrtc.IceCandidate;

/**
 * Passes the candidate to activity.onIceCandidate, not onRemoteIceCandidate as
 * ApplyIceCandidateTask does.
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
        activity.onIceCandidate(candidate);
    }
}
