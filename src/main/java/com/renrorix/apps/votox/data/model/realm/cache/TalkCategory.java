package com.renrorix.apps.votox.data.model.realm.cache;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The cached talks of one list (tab) of the talk screen, by its position.
 */
public class TalkCategory extends RealmObject {

    @PrimaryKey
    private long position;
    private RealmList<Talk> talks = new RealmList<>();

    public TalkCategory() {
    }

    public TalkCategory(long position) {
        this.position = position;
    }

    public RealmList<Talk> getTalks() {
        return talks;
    }
}
