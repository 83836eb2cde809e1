/*
 * Casts each emitted value to String and passes it to startPlayback on the captured activity. A
 * null passes the cast, and any other non-String value fails it.
 */
package com.renrorix.apps.votox.ui.talk;

final class ShowMessageAction implements rx.functions.Action1 {
    private final TalkDetailsActivity activity;

    private ShowMessageAction(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(TalkDetailsActivity activity) {
        return new ShowMessageAction(activity);
    }

    @Override
    public void call(Object path) {
        this.activity.startPlayback((String) path);
    }
}
