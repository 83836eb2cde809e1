/*
 * Seeds two talks, by users 7 and 8, into the default Realm, then runs BlockUserIntentService on
 * the test thread and reads back what it stored. In setUp the test instance joins the EventBus, so
 * it keeps the latest SyncStateEvent the service posts, and tearDown takes it off again. The
 * single test blocks user 7 and then unblocks them, checking the BlockedUser row, each talk's
 * blocked flag and the event after each step.
 */
package com.renrorix.apps.votox.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.event.SyncStateEvent;
import com.renrorix.apps.votox.util.RealmUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;
import io.realm.Realm;

/**
 * Blocking from a user's profile: the user is kept as blocked, their talks are marked, and an open
 * echo screen hears of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlockUserIntentServiceTest {
    private Context context;
    private Realm realm;
    private SyncStateEvent lastEvent;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The default configuration is set before getDefaultInstance, so this instance and any
        // default instance opened later on this thread use the store that RealmUtils builds.
        Realm.setDefaultConfiguration(RealmUtils.createRealm(context));
        realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Gson fills only id and userId, and every other field keeps its default. Realm accepts
        // the copy only inside the open transaction, and OrUpdate overwrites a row that already
        // has the same id instead of failing.
        realm.copyToRealmOrUpdate(new Gson().fromJson("{\"id\":1,\"userId\":7}", Talk.class));
        realm.copyToRealmOrUpdate(new Gson().fromJson("{\"id\":2,\"userId\":8}", Talk.class));
        realm.commitTransaction();
        // Registered after the seed, so only events raised by the service are caught.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        realm.close();
    }

    /**
     * EventBus finds this public onEvent by its name and parameter type. Each delivery overwrites
     * lastEvent, so the assertions see only the most recent event.
     */
    public void onEvent(SyncStateEvent event) {
        lastEvent = event;
    }

    private void runService(long userId, boolean block) {
        // start only asks the system to start the service, and Robolectric records that request
        // without running it. The intent is taken back here and handed straight to onHandleIntent,
        // which does the work before this call returns.
        BlockUserIntentService.start(context, userId, block);
        Intent intent = Shadows.shadowOf((Application) context).getNextStartedService();
        Robolectric.buildService(BlockUserIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void blockThenUnblock() {
        runService(7, true);
        assertNotNull(realm.where(BlockedUser.class).equalTo("id", 7L).findFirst());
        assertTrue(realm.where(Talk.class).equalTo("id", 1L).findFirst().isBlocked());
        // Talk 2 belongs to user 8, so blocking user 7 must leave it unmarked.
        assertFalse(realm.where(Talk.class).equalTo("id", 2L).findFirst().isBlocked());
        // The event carries the blocked user's id, 7, in lastSyncTime, with pending set for a
        // block; unblocking sends pending false.
        assertEquals(7L, lastEvent.lastSyncTime);
        assertTrue(lastEvent.pending);

        runService(7, false);
        assertNull(realm.where(BlockedUser.class).equalTo("id", 7L).findFirst());
        assertFalse(realm.where(Talk.class).equalTo("id", 1L).findFirst().isBlocked());
        assertFalse(lastEvent.pending);
    }
}
