/*
 * Captures a message id and an audio response and, when Realm runs it as a transaction, applies
 * them through the static updateAudio using the transaction's realm.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.json.response.AudioResponse;

final class AudioUpdateTransaction implements io.realm.Realm.Transaction {

    private final String messageId;
    private final AudioResponse response;

    private AudioUpdateTransaction(String messageId, AudioResponse response) {
        this.messageId = messageId;
        this.response = response;
    }

    public static io.realm.Realm.Transaction create(String messageId, AudioResponse response) {
        return new AudioUpdateTransaction(messageId, response);
    }

    /**
     * Holds no Realm of its own and works only on the instance Realm supplies here.
     */
    @Override public void execute(io.realm.Realm realm) {
        BaseConversationActivity.updateAudio(messageId, response, realm);
    }
}
