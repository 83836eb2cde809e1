/*
 * Action1 that holds one BaseMessage and, for each value it receives, casts that value to a
 * Retrofit Response and passes both to GcmService.acknowledgeMessage.
 */
package com.renrorix.apps.votox.service.gcm;

import com.renrorix.apps.votox.data.model.json.conversation.BaseMessage;

import retrofit.client.Response;
import rx.functions.Action1;

final class MessageResponseAction implements Action1 {

    private final BaseMessage message;

    private MessageResponseAction(BaseMessage message) {
        this.message = message;
    }

    public static Action1 create(BaseMessage message) {
        return new MessageResponseAction(message);
    }

    @Override
    public void call(Object o) {
        GcmService.acknowledgeMessage(message, (Response) o);
    }

}
