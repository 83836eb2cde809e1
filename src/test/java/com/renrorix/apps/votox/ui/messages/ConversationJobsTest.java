package com.renrorix.apps.votox.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentService;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.RealmUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

/**
 * The conversation screen's jobs for a user whose conversation a peer started: the peer is a
 * second device on the backend stand-in (PeerDevice), the user this test's app.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationJobsTest {

    private static int phones;

    private PeerDevice peer;
    private SessionUser me;
    private long conversationId;

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void setUp() throws Exception {
        RealmUtils.clearCache();
        String n = String.valueOf(System.nanoTime() % 100000000L + phones++);
        me = Accounts.signUp("+1444" + n, "Me", GenderFilter.FEMALE);
        RuntimeEnvironment.getApplication().startService(
                new Intent(RuntimeEnvironment.getApplication(), RegistrationIntentService.class));
        AppHost.runStartedServices();
        peer = new PeerDevice(AppHost.startServer(), "+1555" + n, "Pete");
        conversationId = peer.sendFirstMessage(me.userId, "Hi from Pete");
        AppHost.runStartedServices();
    }

    @Test
    public void aReplyReachesThePeer() throws Exception {
        ConversationActivity screen = open();
        ((EditText) screen.findViewById(R.id.message_input)).setText("Hi Pete");
        screen.findViewById(R.id.send_button).performClick();

        Map<String, String> push = peerPush();
        assertEquals("Hi Pete", push.get("content"));
        assertEquals(String.valueOf(me.userId), push.get("u_id"));
    }

    /** The next push to the peer's device, the main looper run meanwhile (a few seconds at most). */
    private Map<String, String> peerPush() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, String> push = peer.pushes.poll(10, TimeUnit.MILLISECONDS);
            if (push != null) return push;
        }
        throw new AssertionError("no push reached the peer");
    }

    private ConversationActivity open() {
        return AppHost.start(ConversationActivity.class,
                Navigator.conversationIntent(RuntimeEnvironment.getApplication(), conversationId));
    }
}
