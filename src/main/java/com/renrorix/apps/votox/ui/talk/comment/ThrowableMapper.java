/*
 * Shared, stateless Rx mapping function. It casts each value to Throwable and emits the result of
 * suggestionError.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import rx.functions.Func1;

final class ThrowableMapper implements Func1 {

    private static final ThrowableMapper INSTANCE = new ThrowableMapper();

    private ThrowableMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return CommentsActivity.suggestionError((Throwable) o);
    }
}
