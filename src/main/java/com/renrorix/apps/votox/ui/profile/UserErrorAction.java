/*
 * Rx error callback that carries the refresh flag and user known when it was created. Each error
 * is cast to Throwable and passed with them to the activity's postLoadResult, the same argument
 * shape ProfileErrorRunnable delivers to handleLoadResult.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.model.realm.persist.User;

import rx.functions.Action1;

final class UserErrorAction implements Action1 {
    private final NewUserProfileActivity activity;
    private final boolean refresh;
    private final User user;

    private UserErrorAction(NewUserProfileActivity activity, boolean refresh, User user) {
        this.activity = activity;
        this.refresh = refresh;
        this.user = user;
    }

    public static Action1 create(NewUserProfileActivity activity, boolean refresh, User user) {
        return new UserErrorAction(activity, refresh, user);
    }

    @Override
    public void call(Object o) {
        activity.postLoadResult(refresh, user, (Throwable) o);
    }
}
