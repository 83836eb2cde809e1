/*
 * RxJava error callback that casts each argument to Throwable and hands it to the sign-up
 * activity's onLocationError.
 */
package com.renrorix.apps.votox.ui.signin;

final class SignupThrowableListener implements rx.functions.Action1{

    private final SignupActivity activity;

    private SignupThrowableListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SignupActivity activity) {
        return new SignupThrowableListener(activity);
    }

    @Override
    public void call(Object arg) {
        // Other argument types raise ClassCastException.
        activity.onLocationError((Throwable) arg);
    }
}
