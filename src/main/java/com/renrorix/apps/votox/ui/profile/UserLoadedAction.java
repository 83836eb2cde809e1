/*
 * Rx success callback that casts each emitted value to User and hands it to the activity's
 * bindUser; any other value throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.model.realm.persist.User;

import rx.functions.Action1;

final class UserLoadedAction implements Action1 {
    private final NewUserProfileActivity activity;

    private UserLoadedAction(NewUserProfileActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NewUserProfileActivity activity) {
        return new UserLoadedAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.bindUser((User) o);
    }
}
