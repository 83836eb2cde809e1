/*
 * Rx mapping function that binds a fixed key to a username checker. Each incoming value is cast to
 * Long and passed with that key to checkUsernameAvailable, whose return value becomes the mapped
 * result.
 */
package com.renrorix.apps.votox.ui.profile;

import rx.functions.Func1;

/* package */ final class ProfileKeyMapper implements Func1 {
    private final MyProfileActivity.UsernameChecker owner;
    private final String key;


    private ProfileKeyMapper(MyProfileActivity.UsernameChecker owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public static Func1 create(MyProfileActivity.UsernameChecker owner, String key) {
        return new ProfileKeyMapper(owner, key);
    }

    @Override
    public Object call(Object o) {
        return owner.checkUsernameAvailable(key, (Long) o);
    }
}
