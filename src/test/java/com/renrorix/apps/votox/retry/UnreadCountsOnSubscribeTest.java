/*
 * Seeds four conversations into the default Realm and checks how UnreadCountsOnSubscribe sums
 * their unread counts per type. The conversation with status -1 is left out of the sums. Given the
 * previous counts as strings, create emits the new pair only when it differs from them; when they
 * match it completes without emitting anything.
 */
package com.renrorix.apps.votox.retry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renrorix.apps.votox.data.model.realm.Migration;
import com.renrorix.apps.votox.data.model.realm.module.PersistModule;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.util.RealmUtils;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnreadCountsOnSubscribeTest {

    private static Conversation conversation(long id, int status, int type, int unread) {
        // Only id, status, type and unread vary between rows; the remaining constructor arguments
        // are the same for every conversation.
        Conversation c = new Conversation(id, status, type, null, "c" + id, "#000000", new Date(), "");
        c.setUnread(unread);
        return c;
    }

    @Test
    public void unreadIsSummedPerTypeOverActiveConversationsAndEmittedOnChange() {
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication())
                .name("votox.realm").setModules(new PersistModule()).migration(new Migration())
                .schemaVersion(3L).build());
        RealmUtils.clearCache();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(conversation(1, 1, 0, 2));
        realm.copyToRealmOrUpdate(conversation(2, 1, 0, 3));
        realm.copyToRealmOrUpdate(conversation(3, 1, 1, 4));
        // This status -1 row with 9 unread must not count: type 1 sums to 4, not 13.
        realm.copyToRealmOrUpdate(conversation(4, -1, 1, 9));
        realm.commitTransaction();
        realm.close();

        // Type 0 is 2 + 3 = 5 and type 1 is 4. These differ from the previous "0" and "0", so
        // exactly one array is emitted.
        assertArrayEquals(new int[]{5, 4}, UnreadCountsOnSubscribe.create("0", "0").toBlocking().single());
        // The previous counts "5" and "4" match the current sums, so the stream completes with an
        // empty list.
        assertTrue(UnreadCountsOnSubscribe.create("5", "4").toList().toBlocking().single().isEmpty());
    }
}
