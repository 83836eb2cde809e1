/*
 * Holds a CallActivity and the failure that stopped call setup, and on run shows it through
 * showInitCallError on the thread that runs the task.
 */
package com.renrorix.apps.votox.ui.messages.call;

final class CallErrorTask implements Runnable {

    private final CallActivity activity;
    private final Throwable error;

    private CallErrorTask(CallActivity activity, Throwable error) {
        this.activity = activity;
        this.error = error;
    }

    public static Runnable create(CallActivity activity, Throwable error) {
        return new CallErrorTask(activity, error);
    }

    @Override
    public void run() {
        activity.showInitCallError(error);
    }
}
