/*
 * RxJava callback that casts each value to SessionUser and passes it, together with a flag fixed
 * at creation, to the sign-up activity's onSignUpSuccess.
 */
package com.renrorix.apps.votox.ui.signin;

import com.renrorix.apps.votox.data.model.SessionUser;

final class SignupResultListener implements rx.functions.Action1{

    private final SignupActivity activity;
    /**
     * Set once in create and sent unchanged with every value.
     */
    private final boolean enabled;

    private SignupResultListener(SignupActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    public static rx.functions.Action1 create(SignupActivity activity, boolean enabled) {
        return new SignupResultListener(activity, enabled);
    }

    @Override
    public void call(Object arg) {
        activity.onSignUpSuccess(enabled, (SessionUser) arg);
    }
}
