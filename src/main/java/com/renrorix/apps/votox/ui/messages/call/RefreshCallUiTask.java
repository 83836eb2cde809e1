/*
 * Runnable that calls CallActivity.onHangUp when run, deferring it to the thread that executes the
 * task.
 */
package com.renrorix.apps.votox.ui.messages.call;

final class RefreshCallUiTask implements Runnable {

    private final CallActivity activity;

    private RefreshCallUiTask(CallActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CallActivity activity) {
        return new RefreshCallUiTask(activity);
    }

    @Override
    public void run() {
        activity.onHangUp();
    }
}
