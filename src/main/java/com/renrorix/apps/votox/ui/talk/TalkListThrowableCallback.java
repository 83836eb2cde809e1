/*
 * Stateless error consumer, shared as one instance, that passes each Throwable to the static
 * TalkListFragment.ignoreError.
 */
package com.renrorix.apps.votox.ui.talk;

import rx.functions.Action1;

final class TalkListThrowableCallback implements Action1<Throwable> {

    /**
     * The class has no fields, so one instance serves all callers.
     */
    private static final TalkListThrowableCallback INSTANCE = new TalkListThrowableCallback();

    private TalkListThrowableCallback() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        TalkListFragment.ignoreError(throwable);
    }
}
