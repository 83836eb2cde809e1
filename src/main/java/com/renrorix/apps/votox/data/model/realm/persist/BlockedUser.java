package com.renrorix.apps.votox.data.model.realm.persist;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user the signed-in user has blocked, by user id.
 */
public class BlockedUser extends RealmObject {

    @PrimaryKey
    private long id;

    public BlockedUser() {
    }

    public BlockedUser(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
