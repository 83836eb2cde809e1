/*
 * RxJava callback that casts each emitted value to String and passes it to the sign-up activity's
 * onLocationReceived.
 */
package com.renrorix.apps.votox.ui.signin;

final class SignupMessageListener implements rx.functions.Action1{

    private final SignupActivity activity;

    private SignupMessageListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SignupActivity activity) {
        return new SignupMessageListener(activity);
    }

    @Override
    public void call(Object arg) {
        // A non-String value fails with ClassCastException.
        activity.onLocationReceived((String) arg);
    }
}
