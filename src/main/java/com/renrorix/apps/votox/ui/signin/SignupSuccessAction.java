package com.renrorix.apps.votox.ui.signin;

final class SignupSuccessAction implements rx.c.a_2{

    private final SignupActivity activity;
    private final boolean enabled;

    private SignupSuccessAction(SignupActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    public static rx.c.a_2 create(SignupActivity activity, boolean enabled) {
        return new SignupSuccessAction(activity, enabled);
    }

    @Override
    public void a() {
        // The flag is fixed at creation and passed to onSuccess every time this runs.
        activity.onSuccess(enabled);
    }
}
