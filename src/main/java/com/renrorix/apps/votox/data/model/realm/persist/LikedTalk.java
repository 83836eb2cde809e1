package com.renrorix.apps.votox.data.model.realm.persist;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A talk the signed-in user has liked, by talk id.
 */
public class LikedTalk extends RealmObject {

    @PrimaryKey
    private long id;

    public LikedTalk() {
    }

    public LikedTalk(long id) {
        this.id = id;
    }
}
