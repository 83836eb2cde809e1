package com.renrorix.apps.votox.ui.talk;

import rx.functions.Action1;

final class TalkErrorLogCallback implements Action1<Throwable> {

    /**
     * Holds no state, so one shared instance is reused. Errors go to logLocationFailureAction.
     */
    private static final TalkErrorLogCallback INSTANCE = new TalkErrorLogCallback();

    private TalkErrorLogCallback() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        TalkListFragment.logLocationFailureAction().call(throwable);
    }
}
