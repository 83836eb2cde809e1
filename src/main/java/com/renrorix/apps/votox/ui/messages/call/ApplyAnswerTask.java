/*
 * Packs a CallActivity and one session description into a Runnable, so the call to
 * sendLocalDescription can be posted and run later on whatever thread executes it.
 */
package com.renrorix.apps.votox.ui.messages.call;

import org.webrtc.SessionDescription;

/**
 * Hands the captured local description to activity.sendLocalDescription, which sends it to the peer.
 */
final class ApplyAnswerTask implements Runnable {

    private final CallActivity activity;
    private final SessionDescription description;

    private ApplyAnswerTask(CallActivity activity, SessionDescription description) {
        this.activity = activity;
        this.description = description;
    }

    /**
     * Factory returns the Runnable interface; the constructor is private.
     */
    public static Runnable create(CallActivity activity, SessionDescription description) {
        return new ApplyAnswerTask(activity, description);
    }

    @Override
    public void run() {
        activity.sendLocalDescription(description);
    }
}
