package com.renrorix.apps.votox.service.gcm;

import com.renrorix.apps.votox.data.model.json.conversation.BaseMessage;

import retrofit.client.Response;

/**
 * Binds one message to a callback whose argument is cast to Response. An argument of any other
 * type throws ClassCastException.
 */
final class MessageResponseAction implements rx.c.b_2 {

    private final BaseMessage message;

    private MessageResponseAction(BaseMessage message) {
        this.message = message;
    }

    public static rx.c.b_2 create(BaseMessage message) {
        return new MessageResponseAction(message);
    }

    @Override
    public void call(Object o) {
        GcmService.handleMessageResponse(message, (Response) o);
    }

}
