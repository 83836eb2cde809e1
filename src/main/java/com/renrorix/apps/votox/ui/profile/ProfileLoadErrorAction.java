/*
 * Rx error callback that captures a username checker and three views when it is created. On each
 * error it casts the value to Throwable and asks the checker to show the username error on those
 * same views.
 */
package com.renrorix.apps.votox.ui.profile;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import rx.functions.Action1;

/* package */ final class ProfileLoadErrorAction implements Action1 {
    private final MyProfileActivity.UsernameChecker owner;
    private final EditText editText;
    private final ImageView imageView;
    private final ProgressBar progressBar;

    /**
     * Parameters arrive as progress bar, image view, edit text, and create and call keep that
     * order when forwarding, so swapping two of them in one place would hand the checker the wrong
     * view.
     */
    private ProfileLoadErrorAction(MyProfileActivity.UsernameChecker owner,
                           ProgressBar progressBar, ImageView imageView,
                           EditText editText) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.editText = editText;
    }

    public static Action1 create(MyProfileActivity.UsernameChecker owner,
                                 ProgressBar progressBar, ImageView imageView,
                                 EditText editText) {
        return new ProfileLoadErrorAction(owner, progressBar, imageView, editText);
    }

    @Override
    public void call(Object o) {
        owner.showUsernameError(progressBar, imageView, editText, (Throwable) o);
    }
}
