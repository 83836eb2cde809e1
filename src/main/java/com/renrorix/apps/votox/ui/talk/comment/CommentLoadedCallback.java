/*
 * Rx action that adds each loaded comment to the activity's list. Every emitted value is cast to
 * TalkComment, one call per emission.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

import rx.functions.Action1;

final class CommentLoadedCallback implements Action1 {

    private final CommentsActivity activity;

    private CommentLoadedCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CommentsActivity activity) {
        return new CommentLoadedCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.addCommentToList((TalkComment) o);
    }
}
