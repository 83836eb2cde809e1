/*
 * Checks, against an in-memory Realm, that RealmUtils.addDateHeader adds today's date header to a
 * conversation once, even when it is called twice, and that a header from an earlier day does not
 * stop it. setUp points the default configuration at a named in-memory store before opening the
 * instance the test uses, and tearDown closes it. The test seeds yesterday's header in the same
 * transaction as both addDateHeader calls.
 */
package com.renrorix.apps.votox.ui.messages;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.util.RealmUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Rules the conversation screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationRulesTest {

    /**
     * Conversation id used by the seeded header, by both addDateHeader calls and by both queries,
     * so the counts cover only this conversation's rows.
     */
    private static final long CONVERSATION = 7L;

    private Realm realm;

    @Before public void setUp() {
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication())
                .name("conversation-rules-test").inMemory().build());
        realm = Realm.getDefaultInstance();
    }

    @After public void tearDown() {
        realm.close();
    }

    /** Yesterday's header does not count for today; today's is added once, however many messages. */
    @Test public void dateHeaderOncePerDay() {
        // 86400000 ms is 24 hours, so this lands 24 hours before today's start, a time on the
        // previous day.
        Date yesterday = new Date(Message.startOfDay().getTime() - 86400000L);
        realm.beginTransaction();
        realm.copyToRealm(Message.dateHeader(CONVERSATION, yesterday));
        RealmUtils.addDateHeader(realm, CONVERSATION);
        RealmUtils.addDateHeader(realm, CONVERSATION);
        realm.commitTransaction();

        // Two rows with userId 0 are expected: the seeded header from yesterday and one added
        // today. The second addDateHeader call therefore added nothing, and yesterday's header did
        // not block the first.
        assertEquals(2, realm.where(Message.class)
                .equalTo("conversationId", CONVERSATION)
                .equalTo("userId", 0)
                .count());
        // Only one row carries today's start as its updated time, which is the header added today.
        assertEquals(1, realm.where(Message.class)
                .equalTo("conversationId", CONVERSATION)
                .equalTo("updated", Message.startOfDay())
                .count());
    }
}
