/*
 * Rx action for a loaded page of comments. It captures the list position, a visibility flag and
 * the talk id at creation, then passes them along with the emitted list to onCommentsLoaded.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import java.util.List;

import rx.functions.Action1;

final class CommentsPageConsumer implements Action1 {

    private final CommentsActivity activity;
    private final int position;
    private final boolean visible;
    private final Long talkId;

    private CommentsPageConsumer(CommentsActivity activity,
                                 int position,
                                 boolean visible,
                                 Long talkId) {
        this.activity = activity;
        this.position = position;
        this.visible = visible;
        this.talkId = talkId;
    }

    public static Action1 create(CommentsActivity activity,
                             int position,
                             boolean visible,
                             Long talkId) {
        return new CommentsPageConsumer(activity, position, visible, talkId);
    }

    @Override
    public void call(Object o) {
        // The talk id is a boxed Long, so null is passed through as is; the emitted value must be
        // a List.
        activity.onCommentsLoaded(position, visible, talkId, (List) o);
    }
}
