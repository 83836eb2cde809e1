package com.renrorix.apps.votox.ui.talk;

/**
 * Holds no state, so one instance is shared. Each argument is cast to rx.Subscriber for
 * checkUnreadNotifications.
 */
final class UnsubscribeAction implements rx.Observable.OnSubscribe {
    private static final UnsubscribeAction INSTANCE = new UnsubscribeAction();

    private UnsubscribeAction() {
    }

    public static rx.Observable.OnSubscribe getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object subscriber) {
        TalkFragment.checkUnreadNotifications((rx.Subscriber) subscriber);
    }
}
