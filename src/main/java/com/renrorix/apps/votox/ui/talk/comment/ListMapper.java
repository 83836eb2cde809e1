/*
 * Passes each emitted list through the activity's static reverseList and emits the result. No
 * per-call state, so one instance is shared by every stream.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import java.util.List;

import rx.functions.Func1;

/**
 * Stateless shared mapper passing a list through reverseList.
 */
final class ListMapper implements Func1 {

    private static final ListMapper INSTANCE = new ListMapper();

    private ListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return CommentsActivity.reverseList((List) o);
    }
}
