/*
 * Shared, stateless predicate for an Rx stream. It casts each item to TagSuggestion and returns
 * the Boolean from isValid(), so only valid suggestions pass a filter.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.talk.TagSuggestion;

import rx.functions.Func1;

final class CommentDataExtractor implements Func1 {

    private static final CommentDataExtractor INSTANCE = new CommentDataExtractor();

    private CommentDataExtractor() {
    }

    public static Func1<TagSuggestion, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((TagSuggestion) o).isValid();
    }
}
