/*
 * Action0 that holds the profile activity; every call triggers reloadProfile on it, so it fits
 * hooks that deliver no value.
 */
package com.renrorix.apps.votox.ui.profile;

import rx.functions.Action0;

final class ProfileRefreshAction implements Action0 {
    private final MyProfileActivity activity;

    private ProfileRefreshAction(MyProfileActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(MyProfileActivity activity) {
        return new ProfileRefreshAction(activity);
    }

    @Override
    public void call() {
        activity.reloadProfile();
    }
}
