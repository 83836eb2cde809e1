package com.renrorix.apps.votox.ui.talk;

/**
 * Holds no state, so one instance is shared. Each argument is cast to rx.k for
 * checkUnreadNotifications.
 */
final class UnsubscribeAction implements rx.d_2 {
    private static final UnsubscribeAction INSTANCE = new UnsubscribeAction();

    private UnsubscribeAction() {
    }

    public static rx.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object subscriber) {
        TalkFragment.checkUnreadNotifications((rx.k) subscriber);
    }
}
