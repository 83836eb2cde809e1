/*
 * Raw Action1 that casts each emitted value to Long and passes it to
 * IncomingCallFragment.showElapsedTime; any other type throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.messages.call;

import rx.functions.Action1;

final class IncomingCallTimeSubscriber implements Action1 {

    private final IncomingCallFragment fragment;

    private IncomingCallTimeSubscriber(IncomingCallFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(IncomingCallFragment fragment) {
        return new IncomingCallTimeSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showElapsedTime((Long) o);
    }
}
