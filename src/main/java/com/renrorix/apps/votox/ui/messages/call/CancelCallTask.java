package com.renrorix.apps.votox.ui.messages.call;

/**
 * Passes the peer-left reason to activity.cancelCall on the thread that runs it.
 */
final class CancelCallTask implements Runnable {

    private final CallActivity activity;
    private final int type;

    private CancelCallTask(CallActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public static Runnable create(CallActivity activity, int type) {
        return new CancelCallTask(activity, type);
    }

    @Override
    public void run() {
        activity.cancelCall(type);
    }
}
