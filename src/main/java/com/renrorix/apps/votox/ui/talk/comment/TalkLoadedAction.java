/*
 * RxJava Action1 that hands each emitted Talk to createCommentFromTalk on the captured activity;
 * an item that is not a Talk fails the cast with ClassCastException.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

final class TalkLoadedAction implements rx.functions.Action1 {
    private final CommentsActivity activity;

    private TalkLoadedAction(CommentsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(CommentsActivity activity) {
        return new TalkLoadedAction(activity);
    }

    @Override
    public void call(Object talk) {
        activity.createCommentFromTalk((Talk) talk);
    }
}
