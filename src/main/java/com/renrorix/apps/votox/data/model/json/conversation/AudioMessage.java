/*
 * Audio message whose constructor sets the type to AUDIO and stores the duration as decimal text
 * in metadata.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

@SuppressWarnings("unused")
public class AudioMessage extends BaseMessage {

    public static final int TYPE = BaseMessage.AUDIO;

    /**
     * For example, a duration of 4200 becomes metadata "4200".
     */
    public AudioMessage(long id, long userId, String content, String address, long duration) {
        super(id, userId, AUDIO, content, String.valueOf(duration));
    }
}
