package com.renrorix.apps.votox.data.model.realm.persist;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A talk hidden from the lists, by talk id.
 */
public class HiddenTalk extends RealmObject {

    @PrimaryKey
    private long id;
}
