package com.renrorix.apps.votox.ui.signin;

import com.renrorix.apps.votox.data.model.json.response.SignUpResponse;

final class SignupResponseMapper implements rx.c.f{

    private final SignupActivity activity;

    private SignupResponseMapper(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.c.f create(SignupActivity activity) {
        return new SignupResponseMapper(activity);
    }

    @Override
    public Object a(Object arg) {
        // Each SignUpResponse is replaced downstream by whatever onMapPhoneEnabledResponse
        // returns.
        return activity.onMapPhoneEnabledResponse((SignUpResponse) arg);
    }
}
