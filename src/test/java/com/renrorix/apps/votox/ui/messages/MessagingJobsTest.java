/*
 * Drives messaging through the app's real activities and services against the backend that
 * AppHost.startServer starts once for the class. The first test signs up the recipient and then
 * the sender in this one app and sends from SendMessageActivity. It then runs the started
 * SendMessageIntentService by hand, waits for a Conversation to be stored, and switches the
 * session back to the recipient to check the store, the main list and the conversation screen. The
 * second test checks that too few points keep the send screen open and start no service.
 * Activities opened through Screens are destroyed after each test so that the Realm instances they
 * hold are closed.
 */
package com.renrorix.apps.votox.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.parcelable.Recipient;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentService;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.RealmUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/**
 * Messages between two users through the app's screens and services and the backend stand-in;
 * both users live in this one app, the session switched between them as two devices would hold them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingJobsTest {

    /**
     * A new instance for each test; it keeps every activity started through it so that
     * closeScreens can destroy them in reverse order.
     */
    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.closeAll();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aFirstMessageReachesTheRecipientsListAndConversation() {
        VotoxApplication app = (VotoxApplication) RuntimeEnvironment.getApplication();
        // Routes the backend's pushes into this app, which plays both devices in turn.
        AppHost.deliverPushes();
        RealmUtils.clearCache();
        // Up to eight digits taken from the clock make both phone numbers new on each run. The
        // same suffix is reused later to sign B in again.
        String n = String.valueOf(System.nanoTime() % 100000000L);
        SessionUser b = Accounts.signUp("+1888" + n, "Bea", GenderFilter.FEMALE);
        // RegistrationIntentService is started and run while B's session is active, before A's
        // sign-up replaces that session.
        app.startService(new Intent(app, RegistrationIntentService.class));
        AppHost.runStartedServices();
        SessionUser a = Accounts.signUp("+1999" + n, "Abe", GenderFilter.MALE);
        // as SignupActivity stores the sign-up's points
        AppPrefs.setUserPoint(app, 50);

        Recipient recipient = new Recipient();
        recipient.id = b.userId;
        recipient.name = "Bea";
        recipient.gender = "FEMALE";
        recipient.color = "#3F51B5";
        SendMessageActivity send = screens.start(SendMessageActivity.class,
                new Intent(app, SendMessageActivity.class).putExtra("votox.recipient", recipient));
        ((EditText) send.findViewById(R.id.message_input)).setText("Hello Bea");
        send.findViewById(R.id.send_button).performClick();
        // A successful send closes the screen at once. The delivery itself is left to the service
        // checked next.
        assertTrue(send.isFinishing());
        Intent sending = shadowOf(app).getNextStartedService();
        assertEquals(SendMessageIntentService.class.getName(), sending.getComponent().getClassName());
        // Only this service is run, and the recipient's side is not run here; the push it leads to
        // is handled after the session has switched to B.
        runOnly(SendMessageIntentService.class, sending);
        // The service can stop before its response is stored, so the test polls for the
        // Conversation instead of checking at once.
        awaitConversation();

        // B's device: B's session and B's own store
        RealmUtils.clearCache();
        // Signing up again with B's number and name switches the session to B. Running the started
        // services afterwards lets the work queued by that switch finish before the store is read.
        Accounts.signUp("+1888" + n, "Bea", GenderFilter.FEMALE);
        AppHost.runStartedServices();

        Realm realm = Realm.getDefaultInstance();
        // A's message is looked up by A's user id. On B's side its conversation must show exactly
        // one unread message.
        Message message = realm.where(Message.class).equalTo("userId", a.userId).findFirst();
        assertEquals("Hello Bea", message.getContent());
        Conversation conversation = realm.where(Conversation.class).equalTo("id", message.getConversationId()).findFirst();
        assertEquals(1, conversation.getUnread());
        realm.close();

        // These preferences, set before launch, decide what MainActivity shows: here the messages
        // section, which must list Abe.
        AppPrefs.setLastMenuId(app, R.id.nav_messages);
        AppPrefs.markFirstLaunch(app);
        MainActivity main = screens.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(AppHost.texts(main).contains("Abe"));
        ConversationActivity screen = screens.start(ConversationActivity.class,
                Navigator.conversationIntent(app, conversation.getId()));
        assertTrue(AppHost.texts(screen).contains("Hello Bea"));
    }

    /** Below the 3 points a first message costs, the screen offers the shop and sends nothing. */
    @Test
    public void aFirstMessageNeedsThreePoints() {
        VotoxApplication app = (VotoxApplication) RuntimeEnvironment.getApplication();
        Accounts.signUp("+1333" + System.nanoTime() % 100000000L, "Abe", GenderFilter.MALE);
        // Two points is one short of the cost, so the click must be refused. Recipient id 1 is
        // never contacted, because nothing is sent.
        AppPrefs.setUserPoint(app, 2);
        Recipient recipient = new Recipient();
        recipient.id = 1;
        recipient.name = "Bea";
        recipient.gender = "FEMALE";
        recipient.color = "#3F51B5";
        SendMessageActivity send = screens.start(SendMessageActivity.class,
                new Intent(app, SendMessageActivity.class).putExtra("votox.recipient", recipient));
        // Services started while the screen was being set up are dropped, so the null check below
        // sees only what the send click starts.
        shadowOf(app).clearStartedServices();
        ((EditText) send.findViewById(R.id.message_input)).setText("Hello");
        send.findViewById(R.id.send_button).performClick();
        // Idling the main looper lets the posted error text render before the screen's texts are
        // collected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.texts(send).contains(send.getString(R.string.error_message_kumo_low_message)));
        assertFalse(send.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The send's response comes on Retrofit's thread after the service has stopped; waits for its store. */
    private static void awaitConversation() {
        // Polls for up to 5 seconds of wall time. Each turn idles the main looper so that
        // main-thread callbacks run, then counts Conversations with a Realm that it opens and
        // closes again.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Realm realm = Realm.getDefaultInstance();
            long n = realm.where(Conversation.class).count();
            realm.close();
            if (n > 0) return;
        }
        throw new AssertionError("no conversation stored");
    }

    /** Runs one service that A's session started, before the push it leads to is run as B. */
    private static void runOnly(Class<? extends Service> cls, Intent intent) {
        // Creates the service and delivers the intent once with start id 1. It then idles until
        // the service stops itself or 10 seconds pass. onDestroy is called in either case, and a
        // timeout is not reported here.
        Service service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
        for (long end = System.currentTimeMillis() + 10000;
             !shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        service.onDestroy();
    }
}
