/*
 * Photo message: type PHOTO with the caller's content string and no metadata.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

public class PhotoMessage extends BaseMessage {

    public static final int TYPE = BaseMessage.PHOTO;

    public PhotoMessage(long id, long userId, String content) {
        super(id, userId, PHOTO, content);
    }
}
