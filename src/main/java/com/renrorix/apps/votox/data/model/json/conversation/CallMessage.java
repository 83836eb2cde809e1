/*
 * Shared base for voice and video call messages. It holds call status codes, a helper that picks
 * the type code, and a helper that formats a status as text.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

public abstract class CallMessage extends BaseMessage {

    public static final int ACCEPTED = 0;
    public static final int MISSED = -1;
    public static final int CANCELLED = -2;
    public static final int NO_ANSWER = -3;
    public static final int USER_BUSY = -4;

    public CallMessage(long id, long userId, int type, String content, String metadata) {
        super(id, userId, type, content, metadata);
    }

    /**
     * true gives VIDEO_CALL (5) and false gives VOICE_CALL (4).
     */
    public static int type(boolean isVideo) {
        return isVideo ? VIDEO_CALL : VOICE_CALL;
    }

    /**
     * Returns the status as decimal text; for example, USER_BUSY gives "-4".
     */
    public static String status(int status) {
        return "" + status;
    }
}
