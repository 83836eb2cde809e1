/*
 * Rx action that casts each emitted value to a List and shows it as the activity's suggestions.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import java.util.List;

import rx.functions.Action1;

final class CommentsListConsumer implements Action1 {

    private final CommentsActivity activity;

    private CommentsListConsumer(CommentsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CommentsActivity activity) {
        return new CommentsListConsumer(activity);
    }

    @Override
    public void call(Object o) {
        activity.showSuggestions((List) o);
    }
}
