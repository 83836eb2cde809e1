/*
 * Casts each emitted value to Boolean and passes it to updatePlayCount on the captured activity. A
 * value that is not a Boolean fails the cast.
 */
package com.renrorix.apps.votox.ui.talk;

final class ToggleStateAction implements rx.functions.Action1 {
    private final TalkDetailsActivity activity;

    private ToggleStateAction(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(TalkDetailsActivity activity) {
        return new ToggleStateAction(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.updatePlayCount((Boolean) value);
    }
}
