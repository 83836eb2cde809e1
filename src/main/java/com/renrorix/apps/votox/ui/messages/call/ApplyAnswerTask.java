package com.renrorix.apps.votox.ui.messages.call;

import org.webrtc.SessionDescription;

/**
 * Hands the captured description to activity.onRemoteDescription without checking its type here.
 */
final class ApplyAnswerTask implements Runnable {

    private final CallActivity activity;
    private final SessionDescription description;

    private ApplyAnswerTask(CallActivity activity, SessionDescription description) {
        this.activity = activity;
        this.description = description;
    }

    public static Runnable create(CallActivity activity, SessionDescription description) {
        return new ApplyAnswerTask(activity, description);
    }

    @Override
    public void run() {
        activity.onRemoteDescription(description);
    }
}
