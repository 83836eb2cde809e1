/*
 * RxJava callback that casts each emitted value to Long and passes it to the sign-up activity's
 * checkGcmToken.
 */
package com.renrorix.apps.votox.ui.signin;

final class SignupUserIdListener implements rx.functions.Action1{

    private final SignupActivity activity;

    private SignupUserIdListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SignupActivity activity) {
        return new SignupUserIdListener(activity);
    }

    @Override
    public void call(Object arg) {
        // A non-Long value fails the cast.
        activity.checkGcmToken((Long) arg);
    }
}
