/*
 * Runnable that, when run, tells the activity that the item at the captured position was removed
 * by calling onItemRemoved; the position is fixed at creation and is not rechecked.
 */
package com.renrorix.apps.votox.ui.messages;

final class NotifyPositionChangedTask implements Runnable {

    private final BaseConversationActivity activity;
    private final int position;

    private NotifyPositionChangedTask(BaseConversationActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static Runnable create(BaseConversationActivity activity, int position) {
        return new NotifyPositionChangedTask(activity, position);
    }

    @Override public void run() {
        activity.onItemRemoved(position);
    }
}
