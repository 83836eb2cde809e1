package com.renrorix.apps.votox.data.model.realm.persist;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A hidden talk, by talk id (as the name says). Only RealmUtils.clearAllTables uses it,
 * clearing it with the other tables; nothing writes to it. Migration's step to schema 3 adds it.
 */
public class HiddenTalk extends RealmObject {

    @PrimaryKey
    private long id;
}
