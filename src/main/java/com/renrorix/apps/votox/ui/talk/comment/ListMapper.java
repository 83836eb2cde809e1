package com.renrorix.apps.votox.ui.talk.comment;

import java.util.List;

import rx.c.f;

/**
 * Stateless shared mapper passing a list through reverseListOrder.
 */
final class ListMapper implements f {

    private static final ListMapper INSTANCE = new ListMapper();

    private ListMapper() {
    }

    public static f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return CommentsActivity.reverseListOrder((List) o);
    }
}
