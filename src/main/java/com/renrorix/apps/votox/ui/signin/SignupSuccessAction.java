/*
 * RxJava no-argument action that calls the sign-up activity's retrySignIn with a flag fixed at
 * creation.
 */
package com.renrorix.apps.votox.ui.signin;

final class SignupSuccessAction implements rx.functions.Action0{

    private final SignupActivity activity;
    /**
     * Captured once, so every invocation passes the same value.
     */
    private final boolean enabled;

    private SignupSuccessAction(SignupActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    public static rx.functions.Action0 create(SignupActivity activity, boolean enabled) {
        return new SignupSuccessAction(activity, enabled);
    }

    @Override
    public void call() {
        activity.retrySignIn(enabled);
    }
}
