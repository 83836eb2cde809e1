/*
 * Text message: type TEXT with the text in content, which lastMessage returns unchanged.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

@SuppressWarnings("unused")
public class TextMessage extends BaseMessage {

    public static final int TYPE = BaseMessage.TEXT;

    public TextMessage(long id, long userId, String content) {
        super(id, userId, TEXT, content);
    }
}
