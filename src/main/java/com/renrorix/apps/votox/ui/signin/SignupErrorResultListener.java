/*
 * RxJava error callback that passes each Throwable to the sign-up activity's onSignInError, along
 * with a flag fixed at creation.
 */
package com.renrorix.apps.votox.ui.signin;

final class SignupErrorResultListener implements rx.functions.Action1{

    private final SignupActivity activity;
    private final boolean enabled;

    private SignupErrorResultListener(SignupActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    public static rx.functions.Action1 create(SignupActivity activity, boolean enabled) {
        return new SignupErrorResultListener(activity, enabled);
    }

    @Override
    public void call(Object arg) {
        // A non-Throwable argument fails the cast with ClassCastException.
        activity.onSignInError(enabled, (Throwable) arg);
    }
}
