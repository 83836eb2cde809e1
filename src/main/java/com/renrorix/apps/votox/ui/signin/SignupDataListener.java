package com.renrorix.apps.votox.ui.signin;

final class SignupDataListener implements rx.c.b_2{

    private final SignupActivity activity;

    private SignupDataListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.c.b_2 create(SignupActivity activity) {
        return new SignupDataListener(activity);
    }

    @Override
    public void call(Object arg) {
        // The argument is passed on without a cast, so signUpUser receives whatever was emitted.
        activity.signUpUser(arg);
    }
}
