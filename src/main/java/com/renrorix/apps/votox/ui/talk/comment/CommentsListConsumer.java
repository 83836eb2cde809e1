package com.renrorix.apps.votox.ui.talk.comment;

import java.util.List;

import rx.c.b_2;

/**
 * Passes each emitted list to showSuggestions; the value must be a List or the cast throws.
 */
final class CommentsListConsumer implements b_2 {

    private final CommentsActivity activity;

    private CommentsListConsumer(CommentsActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(CommentsActivity activity) {
        return new CommentsListConsumer(activity);
    }

    @Override
    public void call(Object o) {
        activity.showSuggestions((List) o);
    }
}
