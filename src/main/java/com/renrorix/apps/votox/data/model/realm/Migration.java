/*
 * Upgrades an existing Realm file's schema through the dynamic API. Each version block rewrites
 * tables and then bumps the local oldVersion so the next block runs. Version 0 makes several
 * Conversation, Message and User columns nullable, turning empty strings and 0.0 coordinates into
 * null, and converts User.logined from a string to a Date. Later blocks only add tables and
 * fields.
 */
package com.renrorix.apps.votox.data.model.realm;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Date;

import org.threeten.bp.Instant;

/**
 * Steps the Realm schema forward one version at a time, up to 3. newVersion is only logged.
 */
public class Migration implements RealmMigration {
    private static final String TAG = Migration.class.getSimpleName();

    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        final RealmSchema schema = realm.getSchema();
        Log.i(TAG, "oldVersion=" + oldVersion + " -> newVersion=" + newVersion);

        // These are separate ifs, not else-ifs, so a version-0 file runs every block in one call.
        if (oldVersion == 0) {
            Log.i(TAG, oldVersion + " -> " + newVersion);

            // setNullable comes before each transform because the transform writes null, which a
            // still-required column would not accept.
            schema.get("Conversation")
                    .setNullable("photoUrl", true)
                    .transform(new Migration$NullableStringTransformer(this, "photoUrl"))
            ;

            schema.get("Message")
                    .setNullable("metadata", true)
                    .transform(new Migration$NullableStringTransformer(this, "metadata"))
            ;

            // logined changes type through a temporary required Date column. It adds logined_tmp,
            // fills it from the old string, drops logined, then renames, so the old value stays
            // readable while the new one is filled.
            schema.get("User")
                    .setNullable("profileUrl", true)
                    .transform(new Migration$NullableStringTransformer(this, "profileUrl"))
                    .setNullable("birthday", true)
                    .transform(new Migration$NullableStringTransformer(this, "birthday"))
                    .setNullable("introduction", true)
                    .transform(new Migration$NullableStringTransformer(this, "introduction"))
                    .setNullable("address", true)
                    .transform(new Migration$NullableStringTransformer(this, "address"))
                    .setNullable("latitude", true)
                    .transform(new Migration$NullableDoubleTransformer(this, "latitude"))
                    .setNullable("longitude", true)
                    .transform(new Migration$NullableDoubleTransformer(this, "longitude"))
                    .addField("logined_tmp", Date.class)
                    .setRequired("logined_tmp", true)
                    // Parse the old string timestamp into the new Date column
                    .transform(dy -> {
                        // Instant.parse takes only the ISO-8601 UTC instant form ending in Z. A
                        // null or differently formatted value throws and aborts the whole
                        // migration; a parsed value is stored as epoch milliseconds.
                        final String logined = dy.getString("logined");
                        dy.set("logined_tmp", new Date(Instant.parse(logined).toEpochMilli()));
                    })
                    .removeField("logined")
                    .renameField("logined_tmp", "logined")
            ;

            // Only the local parameter changes; this lets a version-0 file fall through into the
            // version-1 block.
            oldVersion++;
        }
        if (oldVersion == 1) {
            Log.i(TAG, oldVersion + " -> " + newVersion);

            // id is a required String primary key. Fields marked REQUIRED reject null, while
            // deleted, imageUrl, content and metadata may hold null.
            schema.create("Notification")
                    .addField("id", String.class, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY)
                    .addField("created", Date.class, FieldAttribute.REQUIRED)
                    .addField("deleted", Date.class)
                    .addField("type", int.class)
                    .addField("typeId", long.class)
                    .addField("userId", long.class)
                    .addField("nickname", String.class, FieldAttribute.REQUIRED)
                    .addField("color", String.class, FieldAttribute.REQUIRED)
                    .addField("imageUrl", String.class)
                    .addField("content", String.class)
                    .addField("metadata", String.class)
                    .addField("state", int.class)
            ;

            Log.i(TAG, oldVersion + " -> " + newVersion);

            // username is added as a nullable String with no transform, so existing User rows
            // start with null.
            schema.get("User")
                    .addField("username", String.class);

            oldVersion++;
        }
        if (oldVersion == 2) {
            Log.i(TAG, oldVersion + " -> " + newVersion);

            // Version 2 to 3 adds the HiddenTalk and NotificationOffUser tables, which
            // RealmUtils.clearAllTables clears and PersistModule lists.
            schema.create("HiddenTalk")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
            ;

            schema.create("NotificationOffUser")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
            ;

            // After this block oldVersion is 3; a file already at 3 or higher enters none of the
            // blocks.
            oldVersion++;
        }

    }

}
