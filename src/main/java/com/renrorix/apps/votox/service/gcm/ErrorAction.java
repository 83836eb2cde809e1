package com.renrorix.apps.votox.service.gcm;

/**
 * Stateless, so a single shared instance serves every caller.
 */
final class ErrorAction implements rx.c.b_2 {

    private static final ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {
    }

    public static rx.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The argument must be a Throwable, or the cast throws.
        GcmService.handleError((Throwable) o);
    }
}
