/*
 * Runnable that calls CallActivity.markConnected when run, so the caller chooses the thread by
 * where it posts the task.
 */
package com.renrorix.apps.votox.ui.messages.call;

final class StartRingingTask implements Runnable {

    private final CallActivity activity;

    private StartRingingTask(CallActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CallActivity activity) {
        return new StartRingingTask(activity);
    }

    @Override
    public void run() {
        activity.markConnected();
    }
}
