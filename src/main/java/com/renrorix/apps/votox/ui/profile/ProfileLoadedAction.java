/*
 * Rx success callback that keeps a button, a progress bar and an image view. It casts each emitted
 * value to a Retrofit Response and passes it with those views to the static showAvailableResult on
 * the username checker. Unlike the error callback, it needs no checker instance.
 */
package com.renrorix.apps.votox.ui.profile;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import retrofit.client.Response;
import rx.functions.Action1;

/* package */ final class ProfileLoadedAction implements Action1 {
    private final Button button;
    private final ProgressBar progressBar;
    private final ImageView imageView;


    private ProfileLoadedAction(Button button, ProgressBar progressBar, ImageView imageView) {
        this.button = button;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    public static Action1 create(Button button, ProgressBar progressBar, ImageView imageView) {
        return new ProfileLoadedAction(button, progressBar, imageView);
    }

    @Override
    public void call(Object o) {
        MyProfileActivity.UsernameChecker.showAvailableResult(button, progressBar, imageView, (Response) o);
    }
}
