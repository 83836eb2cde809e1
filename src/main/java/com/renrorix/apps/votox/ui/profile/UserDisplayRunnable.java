/*
 * Runnable that holds an activity and a user and, when run, calls the activity's updateLastLogin
 * with that user; the user is the one captured at creation.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.model.realm.persist.User;

final class UserDisplayRunnable implements Runnable {
    private final NewUserProfileActivity activity;
    private final User user;

    private UserDisplayRunnable(NewUserProfileActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    public static Runnable create(NewUserProfileActivity activity, User user) {
        return new UserDisplayRunnable(activity, user);
    }

    @Override
    public void run() {
        activity.updateLastLogin(user);
    }
}
