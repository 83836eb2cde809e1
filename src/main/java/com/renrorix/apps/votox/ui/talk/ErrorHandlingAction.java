/*
 * Routes each emitted Throwable to handleLikeError on the captured activity, together with the
 * liked flag fixed when the action was created.
 */
package com.renrorix.apps.votox.ui.talk;

final class ErrorHandlingAction implements rx.functions.Action1 {
    private final TalkDetailsActivity activity;
    /**
     * Set once at creation, so every error this instance handles is reported with the same flag
     * value.
     */
    private final boolean liked;

    private ErrorHandlingAction(TalkDetailsActivity activity, boolean liked) {
        this.activity = activity;
        this.liked = liked;
    }

    public static rx.functions.Action1 create(TalkDetailsActivity activity, boolean liked) {
        return new ErrorHandlingAction(activity, liked);
    }

    @Override
    public void call(Object error) {
        this.activity.handleLikeError(this.liked, (Throwable) error);
    }
}
