/*
 * Casts each emitted value to Boolean and passes it to updateLikeIcon on the captured activity. A
 * value that is not a Boolean fails the cast.
 */
package com.renrorix.apps.votox.ui.talk;

final class StateToggleAction implements rx.functions.Action1 {
    private final TalkDetailsActivity activity;

    private StateToggleAction(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(TalkDetailsActivity activity) {
        return new StateToggleAction(activity);
    }

    @Override
    public void call(Object liked) {
        this.activity.updateLikeIcon((Boolean) liked);
    }
}
