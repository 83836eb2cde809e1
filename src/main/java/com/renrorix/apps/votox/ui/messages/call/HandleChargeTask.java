/*
 * Carries an integer point value to CallActivity.onErrorCode when run, letting the caller pick the
 * thread on which the activity handles it.
 */
package com.renrorix.apps.votox.ui.messages.call;

final class HandleChargeTask implements Runnable {

    private final CallActivity activity;
    private final int point;

    private HandleChargeTask(CallActivity activity, int point) {
        this.activity = activity;
        this.point = point;
    }

    public static Runnable create(CallActivity activity, int point) {
        return new HandleChargeTask(activity, point);
    }

    @Override
    public void run() {
        activity.onErrorCode(point);
    }
}
