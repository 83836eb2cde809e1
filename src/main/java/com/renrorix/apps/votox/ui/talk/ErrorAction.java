package com.renrorix.apps.votox.ui.talk;

/**
 * Routes each Throwable to showVoiceDownloadError on the captured activity. Values that are not a
 * Throwable fail the cast.
 */
final class ErrorAction implements rx.functions.Action1 {
    private final TalkDetailsActivity activity;

    private ErrorAction(TalkDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(TalkDetailsActivity activity) {
        return new ErrorAction(activity);
    }

    @Override
    public void call(Object error) {
        this.activity.showVoiceDownloadError((Throwable) error);
    }
}
