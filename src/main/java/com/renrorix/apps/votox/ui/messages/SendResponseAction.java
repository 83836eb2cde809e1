package com.renrorix.apps.votox.ui.messages;

import retrofit.client.Response;
import rx.functions.Action1;

/**
 * Holds no state, so one shared instance is used. Passes each Response to handleResponse, and any
 * other value throws ClassCastException.
 */
final class SendResponseAction implements Action1 {

    private static final SendResponseAction INSTANCE = new SendResponseAction();

    private SendResponseAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object o) {
        SendMessageActivity.handleResponse((Response) o);
    }
}
