package com.renrorix.apps.votox.ui.talk;

/**
 * Each emitted Boolean goes to updateLikeIcon. A null passes the cast unchanged.
 */
final class StateToggleAction implements rx.c.b_2 {
    private final TalkDetailsActivity activity;

    private StateToggleAction(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.c.b_2 create(TalkDetailsActivity activity) {
        return new StateToggleAction(activity);
    }

    @Override
    public void call(Object liked) {
        TalkDetailsActivity.updateLikeIcon(this.activity, (Boolean) liked);
    }
}
