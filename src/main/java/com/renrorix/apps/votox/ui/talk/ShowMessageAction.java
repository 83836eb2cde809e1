package com.renrorix.apps.votox.ui.talk;

/**
 * Each emitted String path goes to startPlayback with the captured activity.
 */
final class ShowMessageAction implements rx.c.b_2 {
    private final TalkDetailsActivity activity;

    private ShowMessageAction(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.c.b_2 create(TalkDetailsActivity activity) {
        return new ShowMessageAction(activity);
    }

    @Override
    public void call(Object path) {
        TalkDetailsActivity.startPlayback(this.activity, (String) path);
    }
}
