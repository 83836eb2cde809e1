/*
 * Captures a CallActivity, a remote session description and a timestamp in a Runnable, so
 * handleRemoteDescription can be deferred to the thread that runs it; nothing happens until run is
 * called.
 */
package com.renrorix.apps.votox.ui.messages.call;

import org.webrtc.SessionDescription;

final class ApplyRemoteSessionTask implements Runnable {

    private final CallActivity activity;
    private final SessionDescription description;
    private final long timestamp;

    private ApplyRemoteSessionTask(CallActivity activity, SessionDescription description,
                                   long timestamp) {
        this.activity = activity;
        this.description = description;
        this.timestamp = timestamp;
    }

    public static Runnable create(CallActivity activity, SessionDescription description,
                                  long timestamp) {
        return new ApplyRemoteSessionTask(activity, description, timestamp);
    }

    @Override
    public void run() {
        // Passes the timestamp through unchanged alongside the description.
        activity.handleRemoteDescription(description, timestamp);
    }
}
