package com.renrorix.apps.votox.ui.messages;

import rx.functions.Action1;

/**
 * Casts each value to String for updateAddress. A null value passes the cast.
 */
final class SendStringAction implements Action1 {
    private final SendMessageActivity activity;

    private SendStringAction(final SendMessageActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final SendMessageActivity activity) {
        return new SendStringAction(activity);
    }

    @Override
    public void call(final Object s) {
        activity.updateAddress((String) s);
    }
}
