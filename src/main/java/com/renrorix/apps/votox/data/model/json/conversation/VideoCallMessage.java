/*
 * Call message fixed to VIDEO_CALL (5). It passes content and metadata unchanged to BaseMessage.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

public class VideoCallMessage extends CallMessage {

    public static final int TYPE = BaseMessage.VIDEO_CALL;

    public VideoCallMessage(long id, long userId, String content, String metadata) {
        super(id, userId, VIDEO_CALL, content, metadata);
    }
}
