package com.renrorix.apps.votox.ui.signin;

final class SignupTokenListener implements rx.d_2{

    private final SignupActivity activity;

    private SignupTokenListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.d_2 create(SignupActivity activity) {
        return new SignupTokenListener(activity);
    }

    @Override
    public void call(Object arg) {
        // The argument is cast before it reaches onTokenComplete. Any other type throws
        // ClassCastException.
        activity.onTokenComplete((rx.k) arg);
    }
}
