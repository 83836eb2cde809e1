/*
 * Saves a session through one SessionManager and then checks the file on disk: the raw bytes must
 * not contain the token. A second manager must read the same user id and login name back from
 * disk. After logout, a third manager must also report logged out, which shows that logout reaches
 * storage and not only memory.
 */
package com.renrorix.apps.votox.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.util.SdkInitializer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionManagerTest {

    @Test
    public void aSavedSessionIsReadBackEncryptedAndGoneAfterLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.initSdks(app);
        new SessionManager(app).saveSession(new SessionUser(42L, "token-42", "+15550100", "US", "en",
                "Nick", "#ff0000", null, null, null, null, null, "nick"));

        File file = new File(app.getDir("secured", Context.MODE_PRIVATE), "session_v1.data");
        // Decoding as ISO-8859-1 turns every byte into one char, so any byte content can be
        // searched, and the plain token must not be found.
        assertFalse(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("token-42"));

        // A new instance has only the file to read from, so these values come from storage.
        SessionManager restored = new SessionManager(app);
        assertEquals(42L, restored.getUserId());
        assertEquals("token-42", restored.getSession().loginName);

        restored.logout();
        assertTrue(restored.isLoggedOut());
        // Another new manager confirms the logged-out state was stored.
        assertTrue(new SessionManager(app).isLoggedOut());
    }
}
