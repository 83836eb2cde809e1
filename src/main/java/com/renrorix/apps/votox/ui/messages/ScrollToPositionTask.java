/*
 * Runnable that calls the activity's onItemChanged with the position captured at creation; the
 * position is fixed at that point and not rechecked when it runs.
 */
package com.renrorix.apps.votox.ui.messages;

final class ScrollToPositionTask implements Runnable {

    private final BaseConversationActivity activity;
    private final int position;

    private ScrollToPositionTask(BaseConversationActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static Runnable create(BaseConversationActivity activity, int position) {
        return new ScrollToPositionTask(activity, position);
    }

    @Override public void run() {
        activity.onItemChanged(position);
    }
}
