/*
 * Queued by PeerSignalingClient.notifyCandidatesDone; run calls sendCandidatesDoneMessage on the
 * executor, which sends a type-3 message without payload if connected.
 */
package com.renrorix.apps.votox.ui.messages.call;

final class SendCandidatesDoneTask implements Runnable {

    private final PeerSignalingClient target;

    private SendCandidatesDoneTask(PeerSignalingClient target) {
        this.target = target;
    }

    public static Runnable create(PeerSignalingClient target) {
        return new SendCandidatesDoneTask(target);
    }

    @Override
    public void run() {
        target.sendCandidatesDoneMessage();
    }
}
