package com.renrorix.apps.votox.ui.messages.call;

import org.webrtc.IceCandidate;

/**
 * Hands one remote candidate to activity.handleRemoteIceCandidate and keeps the activity referenced
 * until it runs.
 */
final class ApplyIceCandidateTask implements Runnable {

    private final CallActivity activity;
    private final IceCandidate candidate;

    private ApplyIceCandidateTask(CallActivity activity, IceCandidate candidate) {
        this.activity = activity;
        this.candidate = candidate;
    }

    public static Runnable create(CallActivity activity, IceCandidate candidate) {
        return new ApplyIceCandidateTask(activity, candidate);
    }

    @Override
    public void run() {
        activity.handleRemoteIceCandidate(candidate);
    }
}
