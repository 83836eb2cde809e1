package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.retry.tag.TagSuggestion;

import rx.c.f;

/**
 * Stateless, so one shared instance serves all callers. Maps a TagSuggestion to its autoboxed
 * isValid result.
 */
final class CommentDataExtractor implements f {

    private static final CommentDataExtractor INSTANCE = new CommentDataExtractor();

    private CommentDataExtractor() {
    }

    public static f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return ((TagSuggestion) o).isValid();
    }
}
