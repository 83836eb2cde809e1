/*
 * Queued by PeerSignalingClient.close so that closeSocket runs on the client's executor instead of
 * the calling thread.
 */
package com.renrorix.apps.votox.ui.messages.call;

final class DisconnectTask implements Runnable {

    private final PeerSignalingClient target;

    private DisconnectTask(PeerSignalingClient target) {
        this.target = target;
    }

    public static Runnable create(PeerSignalingClient target) {
        return new DisconnectTask(target);
    }

    @Override
    public void run() {
        target.closeSocket();
    }
}
