/*
 * Starts the application that Robolectric builds from the manifest and checks three things. Its
 * component, session, VotoxService and the default EventBus exist. The default Realm opens and
 * answers a query. With no stored GCM token, the first two services started are registration and
 * then conversation cleanup, in that order.
 */
package com.renrorix.apps.votox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentService;
import com.renrorix.apps.votox.ui.messages.CleanupConversationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import de.greenrobot.event.EventBus;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class VotoxApplicationTest {

    @Test
    public void theManifestsApplicationStartsWithItsComponentRealmAndServices() {
        VotoxApplication app = (VotoxApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getComponent());
        assertNotNull(app.session);
        assertNotNull(app.votoxService);
        assertNotNull(EventBus.getDefault());

        // The default instance needs the Realm configuration set up by the application's start.
        Realm realm = Realm.getDefaultInstance();
        // No conversation has id -1, so a count of 0 shows that the Conversation table can be
        // queried without depending on any stored data.
        assertEquals(0, realm.where(Conversation.class).equalTo("id", -1L).count());
        // Closed so this instance is not left open after the test.
        realm.close();

        // No GCM token is stored yet, so registration starts before the cleanup service.
        ShadowApplication shadow = shadowOf(app);
        // getNextStartedService takes started services off in start order, so these two assertions
        // check the order and not only that both started.
        assertEquals(RegistrationIntentService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertEquals(CleanupConversationIntentService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
    }
}
