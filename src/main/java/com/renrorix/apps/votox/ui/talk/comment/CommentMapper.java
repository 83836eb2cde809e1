/*
 * Rx mapping function for tag suggestions. It casts each item to TagSuggestion and emits whatever
 * the activity's buildSuggestionSource returns for it.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.talk.TagSuggestion;

import rx.functions.Func1;

final class CommentMapper implements Func1 {

    private final CommentsActivity activity;

    private CommentMapper(CommentsActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(CommentsActivity activity) {
        return new CommentMapper(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.buildSuggestionSource((TagSuggestion) o);
    }
}
