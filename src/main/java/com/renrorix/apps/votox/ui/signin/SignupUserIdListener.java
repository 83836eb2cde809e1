package com.renrorix.apps.votox.ui.signin;

final class SignupUserIdListener implements rx.c.b_2{

    private final SignupActivity activity;

    private SignupUserIdListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.c.b_2 create(SignupActivity activity) {
        return new SignupUserIdListener(activity);
    }

    @Override
    public void call(Object arg) {
        // Expects a Long. Any other type throws ClassCastException.
        activity.onId((Long) arg);
    }
}
