/*
 * Routes editor actions from a text field to the sign-up activity's onNicknameEditorAction and
 * returns that method's answer.
 */
package com.renrorix.apps.votox.ui.signin;

import android.view.KeyEvent;
import android.widget.TextView;

final class SignupEditorActionListener implements TextView.OnEditorActionListener{

    private final SignupActivity activity;

    private SignupEditorActionListener(SignupActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(SignupActivity activity) {
        return new SignupEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Under the Android contract, returning true tells the text view that the action was
        // consumed.
        return activity.onNicknameEditorAction(v, actionId, event);
    }
}
