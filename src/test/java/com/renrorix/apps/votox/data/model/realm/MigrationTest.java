/*
 * Builds a schema-version-0 Realm file by hand through DynamicRealm, with no model classes, and
 * seeds one User and one Conversation. It then reopens the file as a typed Realm at version 3 with
 * Migration and PersistModule, which runs the migration. The assertions pin the migration's
 * effects: the String login time becomes a Date, set values survive, unset or newly added fields
 * read null, and the new classes' tables exist.
 */
package com.renrorix.apps.votox.data.model.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.renrorix.apps.votox.data.model.realm.module.PersistModule;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.HiddenTalk;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;
import com.renrorix.apps.votox.data.model.realm.persist.User;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrationTest {

    private static final FieldAttribute REQUIRED = FieldAttribute.REQUIRED;
    private static final FieldAttribute PRIMARY_KEY = FieldAttribute.PRIMARY_KEY;

    /** The version 0 file: required strings, plain doubles and a String login time. */
    private static void seedVersion0(Application app) {
        // Schema version 0 and the same file name as the typed open below, so that open sees an
        // older file and migrates it.
        DynamicRealm old = DynamicRealm.getInstance(new RealmConfiguration.Builder(app)
                .name("migrated.realm").schemaVersion(0L).build());
        old.beginTransaction();
        RealmSchema schema = old.getSchema();
        // In version 0 every String field is REQUIRED, which the migrated model must relax for the
        // nulls asserted later.
        RealmObjectSchema user = schema.create("User").addField("id", long.class, PRIMARY_KEY);
        for (String field : new String[]{"nickname", "color", "country", "language", "gender",
                "birthday", "introduction", "profileUrl", "address", "logined"}) {
            user.addField(field, String.class, REQUIRED);
        }
        // Plain double, int and long columns. Unset values here get the column's default rather
        // than null.
        user.addField("latitude", double.class).addField("longitude", double.class)
                .addField("point", int.class).addField("talks", long.class).addField("likedTalks", long.class);
        schema.create("Conversation").addField("id", long.class, PRIMARY_KEY)
                .addField("type", int.class).addField("status", int.class)
                .addField("photoUrl", String.class, REQUIRED).addField("name", String.class, REQUIRED)
                .addField("color", String.class, REQUIRED).addField("updated", Date.class, REQUIRED)
                .addField("lastMessage", String.class, REQUIRED).addField("unread", int.class)
                .addRealmListField("participants", user);
        schema.create("Message").addField("id", String.class, PRIMARY_KEY)
                .addField("conversationId", long.class).addField("userId", long.class)
                .addField("type", int.class).addField("status", int.class).addField("read", long.class)
                .addField("updated", Date.class, REQUIRED).addField("created", Date.class, REQUIRED)
                .addField("content", String.class, REQUIRED).addField("metadata", String.class, REQUIRED);
        // Present in version 0 with only a primary key.
        schema.create("BlockedUser").addField("id", long.class, PRIMARY_KEY);
        schema.create("LikedTalk").addField("id", long.class, PRIMARY_KEY);

        // Only id, nickname, address, latitude and logined are set. The other fields keep their
        // defaults, which the test later expects to read as null.
        DynamicRealmObject row = old.createObject("User");
        row.set("id", 5L);
        row.set("nickname", "Ann");
        row.set("address", "Osaka");
        row.set("latitude", 34.7);
        // The login time is stored as an ISO-8601 String, the form the migration must turn into a
        // Date.
        row.set("logined", "2016-03-01T10:00:00Z");
        // A Conversation holding only its id, so every other column keeps its default.
        old.createObject("Conversation").set("id", 1L);
        old.commitTransaction();
        // Closing releases the file before the typed Realm reopens it and runs the migration.
        old.close();
    }

    @Test
    public void aVersion0RealmMigratesTo3WithItsData() {
        Application app = RuntimeEnvironment.getApplication();
        seedVersion0(app);

        // Version 3 together with Migration makes the opening run the steps from 0 up to 3 before
        // any query.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(app).name("migrated.realm")
                .setModules(new PersistModule()).migration(new Migration()).schemaVersion(3L).build());
        User user = realm.where(User.class).equalTo("id", 5L).findFirst();
        // The epoch-millisecond form of the seeded ISO string, so the String column must have been
        // parsed into a Date.
        assertEquals(new Date(1456826400000L), user.getLogined());
        assertEquals("Osaka", user.getAddress());
        // A set double survives unchanged, with an exact match (delta 0.0).
        assertEquals(34.7, user.getLatitude(), 0.0);
        // profileUrl was never set on the seeded row, yet after migration it must read null.
        assertNull(user.getProfileUrl());
        // Longitude was never set while latitude was. The migrated field must read null for the
        // unset value only.
        assertNull(user.getLongitude());
        // username does not exist in version 0, so this field is added by the migration and starts
        // null.
        assertNull(user.getUsername());
        // The Conversation's never-set photoUrl must also read null after migration.
        assertNull(realm.where(Conversation.class).equalTo("id", 1L).findFirst().getPhotoUrl());
        // Neither class exists in version 0. The sum is zero only if both tables are present and
        // empty.
        assertEquals(0, realm.where(Notification.class).count() + realm.where(HiddenTalk.class).count());
        realm.close();
    }
}
