package com.renrorix.apps.votox.data.model.realm.persist;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user whose notifications are turned off, by user id.
 */
public class NotificationOffUser extends RealmObject {

    @PrimaryKey
    private long id;
}
