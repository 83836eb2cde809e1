/*
 * Singleton Action1 that casts each value it receives to Throwable and passes it to
 * GcmService.ignore.
 */
package com.renrorix.apps.votox.service.gcm;

import rx.functions.Action1;

final class ErrorAction implements Action1 {

    private static final ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        GcmService.ignore((Throwable) o);
    }
}
