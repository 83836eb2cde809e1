package com.renrorix.apps.votox.ui.talk;

import java.util.List;

/**
 * Holds no state. It passes each raw List to reverseList and returns that result.
 */
final class ListMapper implements rx.c.f {
    private static final ListMapper INSTANCE = new ListMapper();

    private ListMapper() {
    }

    public static rx.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object list) {
        return TalkComposeView.reverseList((List) list);
    }
}
