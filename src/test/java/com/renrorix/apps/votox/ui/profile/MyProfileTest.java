/*
 * Signs up a new account on the backend, which is started once for the class, and opens
 * MyProfileActivity. One test changes the nickname through the menu dialog and the other changes
 * the colour through onColorPicked. Each test then polls until the locally stored session holds
 * the new value, checks that the server's profile for that id agrees, and checks what the screen
 * shows.
 */
package com.renrorix.apps.votox.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The signed-up user's own profile: shown from the session, edits sent to the server and kept. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    /**
     * Fails the test when AppHost.waitFor returns false.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        assertTrue(AppHost.waitFor(done));
    }

    private static SessionManager storedSession() {
        // A new SessionManager on every call, so each poll reads the session afresh.
        return new SessionManager((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void myProfileShowsTheUserAndANewNicknameIsSentAndKept() throws Exception {
        long id = Accounts.signUp("+15550140001", "Sam", GenderFilter.FEMALE).userId;
        MyProfileActivity activity = AppHost.start(MyProfileActivity.class, new Intent());
        // Only the ending of the title is checked: a space followed by the nickname.
        assertTrue(activity.collapsingToolbarLayout.getTitle().toString().endsWith(" Sam"));

        shadowOf(activity).clickMenuItem(R.id.menu_edit_name);
        // The menu item opens the nickname dialog, and the latest dialog shown is taken to be that
        // one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nickname_edit)).setText("Tom");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> "Tom".equals(storedSession().getSession().getNickname()));
        // Blocks on the service's profile call, so this value comes back from the server, not from
        // the local session.
        assertEquals("Tom", activity.votoxService.profile(id).toBlocking().single().getNickname());
        assertTrue(activity.collapsingToolbarLayout.getTitle().toString().endsWith(" Tom"));
    }

    @Test
    public void aNewColourIsSentAndKept() throws Exception {
        long id = Accounts.signUp("+15550140002", "Ann", GenderFilter.MALE).userId;
        MyProfileActivity activity = AppHost.start(MyProfileActivity.class, new Intent());
        activity.onColorPicked("#E91E63");
        // Right after the pick the screen still lists the earlier colour text. The new colour is
        // looked for only once the session holds it.
        assertTrue(AppHost.texts(activity).contains("#3F51B5"));

        waitFor(() -> "#E91E63".equals(storedSession().getSession().getColor()));
        assertEquals("#E91E63", activity.votoxService.profile(id).toBlocking().single().getColor());
        assertTrue(AppHost.texts(activity).contains("#E91E63"));
    }
}
