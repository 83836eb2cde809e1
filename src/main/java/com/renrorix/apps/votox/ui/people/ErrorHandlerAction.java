/*
 * RxJava error callback tied to one PeopleListFragment. It casts each emitted object to Throwable
 * and forwards it to that fragment's onPeopleLoadError.
 */
package com.renrorix.apps.votox.ui.people;

import rx.functions.Action1;

final class ErrorHandlerAction implements Action1 {
    private final PeopleListFragment fragment;

    private ErrorHandlerAction(PeopleListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(PeopleListFragment fragment) {
        return new ErrorHandlerAction(fragment);
    }

    @Override
    public void call(Object throwable) {
        // If a value that is not a Throwable arrives, this cast throws ClassCastException.
        fragment.onPeopleLoadError((Throwable) throwable);
    }
}
