package com.renrorix.apps.votox.ui.signin;

final class SignupThrowableListener implements rx.c.b_2{

    private final SignupActivity activity;

    private SignupThrowableListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.c.b_2 create(SignupActivity activity) {
        return new SignupThrowableListener(activity);
    }

    @Override
    public void call(Object arg) {
        // The argument must be a Throwable, or the cast throws ClassCastException.
        activity.onError((Throwable) arg);
    }
}
