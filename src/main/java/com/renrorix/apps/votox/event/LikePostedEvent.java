package com.renrorix.apps.votox.event;

/**
 * A like or unlike went through: the list position that posted it and the talk id.
 */
public class LikePostedEvent {
    public final int position;
    public final long talkId;

    public LikePostedEvent(int position, long talkId) {
        this.position = position;
        this.talkId = talkId;
    }
}
