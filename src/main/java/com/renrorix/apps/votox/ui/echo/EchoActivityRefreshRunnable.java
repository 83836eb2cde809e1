/*
 * Wraps EchoActivity.refreshConversation in a Runnable so the refresh can be handed to anything
 * that runs Runnables; only the activity reference is kept.
 */
package com.renrorix.apps.votox.ui.echo;

final class EchoActivityRefreshRunnable implements Runnable {

    private final EchoActivity activity;

    private EchoActivityRefreshRunnable(EchoActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(EchoActivity activity) {
        return new EchoActivityRefreshRunnable(activity);
    }

    @Override
    public void run() {
        activity.refreshConversation();
    }
}
