/*
 * Message with type 1001, outside the BaseMessage codes, and no content.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

public class UpgradeMessage extends BaseMessage {

    public static final int TYPE = 1001;

    /**
     * id is a boxed Long that gets unboxed for super, so a null id throws NullPointerException.
     */
    public UpgradeMessage(Long id, long userId) {
        super(id, userId, TYPE);
    }
}
