/*
 * Raw Action1 that casts each value to SignalingParameters and passes it to
 * CallActivity.postSignalingParams; a value of another type throws ClassCastException before the
 * activity is reached.
 */
package com.renrorix.apps.votox.ui.messages.call;

import com.renrorix.libs.rtc.RTCClient.SignalingParameters;

import rx.functions.Action1;

final class SignalingParamsSubscriber implements Action1 {

    private final CallActivity activity;

    private SignalingParamsSubscriber(CallActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CallActivity activity) {
        return new SignalingParamsSubscriber(activity);
    }

    @Override
    public void call(Object o) {
        activity.postSignalingParams((SignalingParameters) o);
    }
}
