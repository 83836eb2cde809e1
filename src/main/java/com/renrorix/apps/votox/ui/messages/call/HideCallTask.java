/*
 * Runnable that calls CallActivity.finishCall on whichever thread runs it, holding the activity
 * until then.
 */
package com.renrorix.apps.votox.ui.messages.call;

final class HideCallTask implements Runnable {

    private final CallActivity activity;

    private HideCallTask(CallActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CallActivity activity) {
        return new HideCallTask(activity);
    }

    @Override
    public void run() {
        activity.finishCall();
    }
}
