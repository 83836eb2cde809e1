package com.renrorix.apps.votox.ui.messages;

import rx.functions.Action1;

/**
 * Passes each emitted value unchanged to onMaxDurationReached, with no cast here.
 */
final class SendResultAction implements Action1 {
    private final SendMessageActivity activity;

    private SendResultAction(final SendMessageActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final SendMessageActivity activity) {
        return new SendResultAction(activity);
    }

    @Override
    public void call(final Object o) {
        activity.onMaxDurationReached(o);
    }
}
