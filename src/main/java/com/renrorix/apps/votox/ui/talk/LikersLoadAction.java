/*
 * Rx callback that casts each emitted value to a raw List and passes it to showLikers on the
 * LikersActivity captured by create. A value that is not a List throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.talk;

import java.util.List;

final class LikersLoadAction implements rx.functions.Action1 {
    private final com.renrorix.apps.votox.ui.talk.LikersActivity activity;

    private LikersLoadAction(com.renrorix.apps.votox.ui.talk.LikersActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(com.renrorix.apps.votox.ui.talk.LikersActivity activity) {
        return new LikersLoadAction(activity);
    }

    public void call(Object object) {
        activity.showLikers((List) object);
    }
}
