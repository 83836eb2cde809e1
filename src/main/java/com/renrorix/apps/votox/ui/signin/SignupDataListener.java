/*
 * RxJava callback that passes each emitted value, uncast and unchanged, to the sign-up activity's
 * setupColorPalette.
 */
package com.renrorix.apps.votox.ui.signin;

final class SignupDataListener implements rx.functions.Action1{

    private final SignupActivity activity;

    private SignupDataListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SignupActivity activity) {
        return new SignupDataListener(activity);
    }

    @Override
    public void call(Object arg) {
        // There is no cast here, so a value of any type reaches the activity.
        activity.setupColorPalette(arg);
    }
}
