/*
 * Rx callback that casts each received value to Throwable and hands it to the activity's
 * profile-picture error handler; any other value throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.profile;

import rx.functions.Action1;

final class ProfileErrorAction implements Action1 {
    private final MyProfileActivity activity;

    private ProfileErrorAction(MyProfileActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MyProfileActivity activity) {
        return new ProfileErrorAction(activity);
    }

    @Override
    public void call(Object response) {
        activity.onProfilePictureError((Throwable) response);
    }
}
