/*
 * Casts each emitted value to the cached Talk model and passes it to saveTalk on the captured
 * activity. A non-Talk value fails the cast.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

final class TalkLoadedAction implements rx.functions.Action1 {
    private final TalkDetailsActivity activity;

    private TalkLoadedAction(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(TalkDetailsActivity activity) {
        return new TalkLoadedAction(activity);
    }

    @Override
    public void call(Object talk) {
        this.activity.saveTalk((Talk) talk);
    }
}
