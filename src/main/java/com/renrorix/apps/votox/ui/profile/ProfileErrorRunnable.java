/*
 * Runnable that captures a profile-load outcome (refresh flag, user, error) when it is created and
 * hands it unchanged to the activity's handleLoadResult when run.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.model.realm.persist.User;

final class ProfileErrorRunnable implements Runnable {
    private final NewUserProfileActivity activity;
    private final Throwable error;
    private final boolean refresh;
    private final User user;

    private ProfileErrorRunnable(NewUserProfileActivity activity, boolean refresh, User user, Throwable error) {
        this.activity = activity;
        this.refresh = refresh;
        this.user = user;
        this.error = error;
    }

    public static Runnable create(NewUserProfileActivity activity, boolean refresh, User user, Throwable error) {
        return new ProfileErrorRunnable(activity, refresh, user, error);
    }

    @Override
    public void run() {
        // All fields are final and set once, so every run delivers the same three arguments,
        // whenever and wherever it executes.
        activity.handleLoadResult(refresh, user, error);
    }
}
