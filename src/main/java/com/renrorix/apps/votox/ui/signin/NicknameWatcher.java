package com.renrorix.apps.votox.ui.signin;

import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.renrorix.apps.votox.R;

/**
 * Watches the sign-up nickname: typing clears the error left by the last submit and lights the
 * nickname icon in the primary colour, as the other fields' icons light once they are set.
 */
final class NicknameWatcher implements TextWatcher {

    private final SignupActivity activity;

    NicknameWatcher(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nicknameEdit.setError(null);
        ViewCompat.setAlpha(activity.nicknameIcon, 1f);
        activity.nicknameIcon.setColorFilter(activity.getResources().getColor(R.color.primary));
    }
}
