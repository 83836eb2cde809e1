package com.renrorix.apps.votox.ui.messages;

import rx.functions.Action1;

/**
 * Passes each emitted value unchanged to access$7100, with no cast here.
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
        SendMessageActivity.access$7100(activity, o);
    }
}
