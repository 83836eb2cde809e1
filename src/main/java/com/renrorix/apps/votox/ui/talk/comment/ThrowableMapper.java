package com.renrorix.apps.votox.ui.talk.comment;

import rx.c.f;

/**
 * Stateless shared mapper turning a Throwable into suggestionError's result.
 */
final class ThrowableMapper implements f {

    private static final ThrowableMapper INSTANCE = new ThrowableMapper();

    private ThrowableMapper() {
    }

    public static f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return CommentsActivity.suggestionError((Throwable) o);
    }
}
