/*
 * Runs echoes end to end against the local backend. A clip is recorded through SendEchoActivity,
 * with the bundled opus file copied over the recorder's output file. One test sends an echo, runs
 * the started services, and checks that the send time is stamped and a waiting conversation is
 * saved. Another checks that a second send within a minute keeps the Activity open, starts no
 * service and shows a wait message. A third checks that MainActivity's echo list closes a
 * 25-hour-old conversation, starts CleanupConversationIntentService and keeps a 23-hour-old one.
 * Each test signs up its own number.
 */
package com.renrorix.apps.votox.ui.echo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.ui.messages.CleanupConversationIntentService;
import com.renrorix.apps.votox.util.AppPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Date;

import io.realm.Realm;

/** Echoes: recorded and sent once a minute, each kept for 24 hours. */
@RunWith(RobolectricTestRunner.class)
public class EchoTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend must be started before the application is created, so this runs once for the
        // class before any test.
        AppHost.startServer();
    }

    private static SendEchoActivity recordEcho() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The two permissions recording needs are granted before the Activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SendEchoActivity activity = AppHost.start(SendEchoActivity.class, new Intent(app, SendEchoActivity.class));
        // Each call toggles the mic: this one starts recording, and the same call below stops it.
        activity.onMicStateChanged(activity.micView);
        // Advances the main looper's clock by 3.2 s, so callbacks timed during the recording run
        // as if that much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        // The recorder's private output file is read by reflection, and the bundled clip replaces
        // its content, so the send uploads real opus audio.
        File file = ReflectionHelpers.getField(activity, "audioFile");
        try (InputStream in = EchoTest.class.getResourceAsStream("/voice.opus")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        activity.onMicStateChanged(activity.micView);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aRecordedEchoIsSentToAPeer() throws Exception {
        Accounts.signUp("+15550180001", "Peer", GenderFilter.MALE);
        Accounts.signUp("+15550180002", "Me", GenderFilter.FEMALE);
        Application app = RuntimeEnvironment.getApplication();
        // Counting before the send lets the check below require only a rise, whatever rows already
        // exist.
        long sentBefore = sentEchoes();
        SendEchoActivity activity = recordEcho();
        activity.onMicSendRequested(activity.micView);
        // A send that goes ahead finishes the Activity.
        assertTrue(activity.isFinishing());

        // Runs the service the send started, and any services it starts in turn, as the system
        // would.
        AppHost.runStartedServices();
        long end = System.currentTimeMillis() + 5000;
        while (AppPrefs.getEchoLastSent(app) < 0 && System.currentTimeMillis() < end) Thread.sleep(10);
        assertTrue(AppPrefs.getEchoLastSent(app) > 0);
        assertTrue(sentEchoes() > sentBefore);
    }

    /** Sent echoes wait (status 0) for a first reply. */
    private static long sentEchoes() {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Type 0 with status 0 is a sent echo still waiting for a first reply.
            return realm.where(Conversation.class).equalTo("type", 0).equalTo("status", 0).count();
        } finally {
            realm.close();
        }
    }

    @Test
    public void aSecondEchoWithinAMinuteStartsNothingAndSaysToWait() throws Exception {
        Accounts.signUp("+15550180003", "Me", GenderFilter.FEMALE);
        Application app = RuntimeEnvironment.getApplication();
        // Stamping a send now puts the next send inside the one-minute wait.
        AppPrefs.markEchoSent(app);
        SendEchoActivity activity = recordEcho();
        // Services started while recording are cleared, so the null check below only sees what the
        // send request started.
        shadowOf(app).clearStartedServices();
        activity.onMicSendRequested(activity.micView);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
        // The texts are joined to search them as one string. Only the fixed tail of the message is
        // matched, since the number of seconds varies.
        assertTrue(String.join("|", AppHost.texts(activity)).contains(" seconds before the next echo"));
    }

    @Test
    public void anEchoOlderThan24HoursIsClosedAndCleanedAndAYoungerOneStays() throws Exception {
        Accounts.signUp("+15550180004", "Me", GenderFilter.FEMALE);
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.markFirstLaunch(app);
        // MainActivity opens on the echo menu item, which the cast to EchoListFragment below
        // relies on.
        AppPrefs.setLastMenuId(app, R.id.nav_echo);
        long now = System.currentTimeMillis();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // 25 × 3600000 ms is 25 hours ago, past 24 hours; the next conversation, at 23 hours, is
        // within them.
        realm.copyToRealmOrUpdate(new Conversation(900001L, 1, 0, null, "Old", "#000000", new Date(now - 25 * 3600000L), ""));
        realm.copyToRealmOrUpdate(new Conversation(900002L, 1, 0, null, "Young", "#000000", new Date(now - 23 * 3600000L), ""));
        realm.commitTransaction();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        EchoListFragment list = (EchoListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.main_content);
        try {
            // Cleanup is run directly on the fragment, and refresh then brings this Realm up to
            // the write that cleanup made.
            list.cleanupExpired(1L);
            realm.refresh();
            // The expired conversation is closed with status -1, while the younger one keeps
            // status 1.
            assertEquals(-1, realm.where(Conversation.class).equalTo("id", 900001L).findFirst().getStatus());
            assertEquals(1, realm.where(Conversation.class).equalTo("id", 900002L).findFirst().getStatus());
            boolean cleaned = false;
            // Drains every started service; the test passes if any one of them is the cleanup
            // service.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                cleaned |= CleanupConversationIntentService.class.getName().equals(started.getComponent().getClassName());
            }
            assertTrue(cleaned);
        } finally {
            realm.close();
            // The Realm is closed and the Activity torn down even when an assertion fails, so the
            // next test starts clean.
            main.pause().stop().destroy();
        }
    }
}
