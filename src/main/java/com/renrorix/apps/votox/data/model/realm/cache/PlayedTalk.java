package com.renrorix.apps.votox.data.model.realm.cache;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * When this device last counted a play of a talk, by talk id.
 */
public class PlayedTalk extends RealmObject {

    @PrimaryKey
    private long id;
    private Date created = new Date();

    public PlayedTalk() {
    }

    public PlayedTalk(long talkId) {
        this.id = talkId;
    }
}
