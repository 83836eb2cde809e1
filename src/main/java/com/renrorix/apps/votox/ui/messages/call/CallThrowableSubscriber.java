/*
 * Raw Action1 that hands its argument to CallActivity.onInitCallFailed as a Throwable.
 */
package com.renrorix.apps.votox.ui.messages.call;

import rx.functions.Action1;

final class CallThrowableSubscriber implements Action1 {

    private final CallActivity activity;

    private CallThrowableSubscriber(CallActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CallActivity activity) {
        return new CallThrowableSubscriber(activity);
    }

    @Override
    public void call(Object o) {
        // A non-Throwable argument throws ClassCastException here before the activity is called.
        activity.onInitCallFailed((Throwable) o);
    }
}
