/*
 * Defers delivery of signaling parameters to CallActivity.onSignalingParamsReady by wrapping them
 * in a Runnable, so whoever runs it decides the thread.
 */
package com.renrorix.apps.votox.ui.messages.call;

import com.renrorix.libs.rtc.RTCClient.SignalingParameters;

final class ApplySignalingParamsTask implements Runnable {

    private final CallActivity activity;
    private final SignalingParameters parameters;

    private ApplySignalingParamsTask(CallActivity activity, SignalingParameters parameters) {
        this.activity = activity;
        this.parameters = parameters;
    }

    /**
     * The constructor is hidden, so callers get only a Runnable and cannot reach the fields.
     */
    public static Runnable create(CallActivity activity, SignalingParameters parameters) {
        return new ApplySignalingParamsTask(activity, parameters);
    }

    @Override
    public void run() {
        activity.onSignalingParamsReady(parameters);
    }
}
