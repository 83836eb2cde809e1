/*
 * Maps each emitted List through the static TalkComposeView.reverseList. It holds no state, so
 * getInstance always returns one shared instance.
 */
package com.renrorix.apps.votox.ui.talk;

import java.util.List;

final class ListMapper implements rx.functions.Func1 {
    private static final ListMapper INSTANCE = new ListMapper();

    private ListMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object list) {
        return TalkComposeView.reverseList((List) list);
    }
}
