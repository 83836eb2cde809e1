package com.renrorix.apps.votox.ui.talk;

/**
 * Each Boolean goes to updatePlayCount. The cast lets null through, so a null reaches
 * updatePlayCount as is.
 */
final class ToggleStateAction implements rx.c.b_2 {
    private final TalkDetailsActivity activity;

    private ToggleStateAction(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.c.b_2 create(TalkDetailsActivity activity) {
        return new ToggleStateAction(activity);
    }

    @Override
    public void call(Object value) {
        TalkDetailsActivity.updatePlayCount(this.activity, (Boolean) value);
    }
}
