/*
 * Checks, on a Realm with the persist module, migration and schema version 3, that adding a date
 * header twice for one conversation leaves a single Message for it, while another conversation
 * gets its own.
 */
package com.renrorix.apps.votox.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.renrorix.apps.votox.data.model.realm.Migration;
import com.renrorix.apps.votox.data.model.realm.module.PersistModule;
import com.renrorix.apps.votox.data.model.realm.persist.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmUtilsTest {

    @Test
    public void aDateHeaderIsAddedOnceADayUnlessForced() {
        // This sets the default configuration, so getDefaultInstance below opens a Realm with this
        // name, these modules and this schema version.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication())
                .name("votox.realm").setModules(new PersistModule()).migration(new Migration())
                .schemaVersion(3L).build());
        RealmUtils.clearCache();
        Realm realm = Realm.getDefaultInstance();
        // Realm accepts writes only inside an open transaction, so all three calls sit between
        // begin and commit.
        realm.beginTransaction();
        RealmUtils.addDateHeader(realm, 10L);
        // This repeated call for conversation 10 must add nothing, which keeps its count at 1
        // below.
        RealmUtils.addDateHeader(realm, 10L);
        RealmUtils.addDateHeader(realm, 11L);
        realm.commitTransaction();

        assertEquals(1, realm.where(Message.class).equalTo("conversationId", 10L).count());
        assertEquals(1, realm.where(Message.class).equalTo("conversationId", 11L).count());
        realm.close();
    }
}
