package com.renrorix.apps.votox.data.model.realm;

import android.util.Log;

import io.realm.aj;
import io.realm.at;
import io.realm.h;
import io.realm.j;

import java.util.Date;

import org.a.a.g;

/**
 * Steps the Realm schema forward one version at a time. newVersion is only logged, and versions
 * above 2 have no step.
 */
public class Migration implements aj {
    private static final String TAG = Migration.class.getSimpleName();

    @Override
    public void migrate(final h realm, long oldVersion, long newVersion) {
        final at schema = realm.m();
        Log.i(TAG, "oldVersion=" + oldVersion + " -> newVersion=" + newVersion);

        // These are separate ifs, not else-ifs, so a version-0 file runs both blocks in one call.
        if (oldVersion == 0) {
            Log.i(TAG, oldVersion + " -> " + newVersion);

            schema.a("Conversation")
                    .b("photoUrl", true)
                    .a(new Migration$NullableStringTransformer(this, "photoUrl"))
            ;

            schema.a("Message")
                    .b("metadata", true)
                    .a(new Migration$NullableStringTransformer(this, "metadata"))
            ;

            schema.a("User")
                    .b("profileUrl", true)
                    .a(new Migration$NullableStringTransformer(this, "profileUrl"))
                    .b("birthday", true)
                    .a(new Migration$NullableStringTransformer(this, "birthday"))
                    .b("introduction", true)
                    .a(new Migration$NullableStringTransformer(this, "introduction"))
                    .b("address", true)
                    .a(new Migration$NullableStringTransformer(this, "address"))
                    .b("latitude", true)
                    .a(new Migration$NullableDoubleTransformer(this, "latitude"))
                    .b("longitude", true)
                    .a(new Migration$NullableDoubleTransformer(this, "longitude"))
                    .a("logined_tmp", Date.class)
                    .a("logined_tmp", true)
                    // Parse the old string timestamp into the new Date column
                    .a(dy -> {
                        final String logined = dy.b("logined");
                        dy.a("logined_tmp", new Date(g.a(logined).d()));
                    })
                    .a("logined")
                    .a("logined_tmp", "logined")
            ;

            // The bump lets the next block pick up where this one ended.
            oldVersion++;
        }
        if (oldVersion == 1) {
            Log.i(TAG, oldVersion + " -> " + newVersion);

            // Version 1 to 2 adds the Notification table with a String primary key, plus a
            // username column on User.
            schema.b("Notification")
                    .a("id", String.class, j.REQUIRED, j.PRIMARY_KEY)
                    .a("created", Date.class, j.REQUIRED)
                    .a("deleted", Date.class)
                    .a("type", int.class)
                    .a("typeId", long.class)
                    .a("userId", long.class)
                    .a("nickname", String.class, j.REQUIRED)
                    .a("color", String.class, j.REQUIRED)
                    .a("imageUrl", String.class)
                    .a("content", String.class)
                    .a("metadata", String.class)
                    .a("state", int.class)
            ;

            Log.i(TAG, oldVersion + " -> " + newVersion);

            schema.a("User")
                    .a("username", String.class);

            oldVersion++;
        }

    }

}
