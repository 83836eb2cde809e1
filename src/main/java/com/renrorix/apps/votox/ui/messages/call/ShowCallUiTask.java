/*
 * Runnable that invokes CallActivity.onHangUp when run, on whatever thread executes it; it
 * captures only the activity.
 */
package com.renrorix.apps.votox.ui.messages.call;

final class ShowCallUiTask implements Runnable {

    private final CallActivity activity;

    private ShowCallUiTask(CallActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CallActivity activity) {
        return new ShowCallUiTask(activity);
    }

    @Override
    public void run() {
        activity.onHangUp();
    }
}
