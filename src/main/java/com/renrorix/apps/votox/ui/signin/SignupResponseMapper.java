/*
 * RxJava mapping function that casts each value to SignUpResponse and returns whatever the sign-up
 * activity's handleSignUpResponse makes of it.
 */
package com.renrorix.apps.votox.ui.signin;

import com.renrorix.apps.votox.data.model.json.response.SignUpResponse;

final class SignupResponseMapper implements rx.functions.Func1{

    private final SignupActivity activity;

    private SignupResponseMapper(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(SignupActivity activity) {
        return new SignupResponseMapper(activity);
    }

    @Override
    public Object call(Object arg) {
        // Other value types fail the cast.
        return activity.handleSignUpResponse((SignUpResponse) arg);
    }
}
