/*
 * Runnable that calls the activity's reloadMessages when run, so a message reload can be posted or
 * scheduled as a plain Runnable.
 */
package com.renrorix.apps.votox.ui.messages;

final class ReloadConversationTask implements Runnable {

    private final BaseConversationActivity activity;

    private ReloadConversationTask(BaseConversationActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BaseConversationActivity activity) {
        return new ReloadConversationTask(activity);
    }

    @Override public void run() {
        activity.reloadMessages();
    }
}
