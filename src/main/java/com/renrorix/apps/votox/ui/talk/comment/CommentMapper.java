package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.retry.tag.TagSuggestion;

import rx.c.f;

/**
 * Maps each TagSuggestion through buildSuggestionSource; it holds the activity, so unlike the
 * stateless mappers it is not shared.
 */
final class CommentMapper implements f {

    private final CommentsActivity activity;

    private CommentMapper(CommentsActivity activity) {
        this.activity = activity;
    }

    public static f create(CommentsActivity activity) {
        return new CommentMapper(activity);
    }

    @Override
    public Object a(Object o) {
        return activity.buildSuggestionSource((TagSuggestion) o);
    }
}
