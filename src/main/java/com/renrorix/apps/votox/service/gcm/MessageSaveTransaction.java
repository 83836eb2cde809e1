package com.renrorix.apps.votox.service.gcm;

import com.renrorix.apps.votox.data.model.json.conversation.BaseMessage;

import io.realm.x;
import io.realm.y;

/**
 * Holds the message and hands it, with the object passed to a, to GcmService.saveMessage.
 */
final class MessageSaveTransaction implements y {

    private final BaseMessage message;

    private MessageSaveTransaction(BaseMessage message) {
        this.message = message;
    }

    public static y create(BaseMessage message) {
        return new MessageSaveTransaction(message);
    }

    @Override
    public void a(x realm) {
        GcmService.saveMessage(message, realm);
    }
}
