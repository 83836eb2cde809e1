/*
 * Runnable that calls CallActivity.onHangUp on the thread that runs it, keeping the activity
 * referenced until then.
 */
package com.renrorix.apps.votox.ui.messages.call;

final class UpdateCallUiTask implements Runnable {

    private final CallActivity activity;

    private UpdateCallUiTask(CallActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CallActivity activity) {
        return new UpdateCallUiTask(activity);
    }

    @Override
    public void run() {
        activity.onHangUp();
    }
}
