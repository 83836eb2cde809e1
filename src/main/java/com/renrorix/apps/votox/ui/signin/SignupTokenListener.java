/*
 * RxJava subscribe hook. Each time an Observable built from it is subscribed, the new subscriber
 * is cast and handed to the sign-up activity's subscribeColorPicker.
 */
package com.renrorix.apps.votox.ui.signin;

final class SignupTokenListener implements rx.Observable.OnSubscribe{

    private final SignupActivity activity;

    private SignupTokenListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static rx.Observable.OnSubscribe create(SignupActivity activity) {
        return new SignupTokenListener(activity);
    }

    @Override
    public void call(Object arg) {
        activity.subscribeColorPicker((rx.Subscriber) arg);
    }
}
