/*
 * Forwards any error emitted to an Rx subscription in the conversation screen to
 * ConversationActivity.logError, through one shared instance that holds no state.
 */
package com.renrorix.apps.votox.ui.messages;

import rx.functions.Action1;

final class ConversationErrorAction implements Action1 {

    /**
     * The class holds no state, so this one instance can serve every subscriber.
     */
    private static final Action1 INSTANCE = new ConversationErrorAction();

    private ConversationErrorAction() {
        super();
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        // The argument is cast, so an emitted value that is not a Throwable raises
        // ClassCastException here.
        ConversationActivity.logError((Throwable) throwable);
    }
}
