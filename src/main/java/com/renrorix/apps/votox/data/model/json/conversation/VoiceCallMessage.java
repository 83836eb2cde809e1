/*
 * Call message fixed to VOICE_CALL (4). It passes content and metadata unchanged to BaseMessage.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

public class VoiceCallMessage extends CallMessage {

    public static final int TYPE = BaseMessage.VOICE_CALL;

    public VoiceCallMessage(long id, long userId, String content, String metadata) {
        super(id, userId, VOICE_CALL, content, metadata);
    }
}
