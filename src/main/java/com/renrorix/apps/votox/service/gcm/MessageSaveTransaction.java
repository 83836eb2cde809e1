package com.renrorix.apps.votox.service.gcm;

import com.renrorix.apps.votox.data.model.json.conversation.BaseMessage;

import io.realm.Realm;

/**
 * Holds the message and hands it, with the object passed to execute, to
 * GcmService.createPlaceholderConversation.
 */
final class MessageSaveTransaction implements Realm.Transaction {

    private final BaseMessage message;

    private MessageSaveTransaction(BaseMessage message) {
        this.message = message;
    }

    public static Realm.Transaction create(BaseMessage message) {
        return new MessageSaveTransaction(message);
    }

    @Override
    public void execute(Realm realm) {
        GcmService.createPlaceholderConversation(message, realm);
    }
}
