/*
 * Rx callback that forwards an error to the LikersActivity it was created for. call casts its
 * argument to Throwable and passes it to showError, so a non-Throwable value throws
 * ClassCastException.
 */
package com.renrorix.apps.votox.ui.talk;

final class LikersErrorAction implements rx.functions.Action1 {
    private final com.renrorix.apps.votox.ui.talk.LikersActivity activity;

    private LikersErrorAction(com.renrorix.apps.votox.ui.talk.LikersActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(com.renrorix.apps.votox.ui.talk.LikersActivity activity) {
        return new LikersErrorAction(activity);
    }

    public void call(Object object) {
        activity.showError((Throwable) object);
    }
}
