/*
 * Checks the launcher path of a new user against the backend AppHost starts once for the class:
 * the first MainActivity start hands over to the welcome pages and finishes, a second start
 * launches nothing, and a guest who skips the welcome pages lands on the talks list.
 * AppHost.startNext takes the activity the previous one started, which is how control is followed
 * from screen to screen.
 */
package com.renrorix.apps.votox.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.talk.TalkFragment;
import com.renrorix.apps.votox.ui.welcome.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void theLauncherOpensTheWelcomePagesOnTheFirstRunOnly() {
        MainActivity main = AppHost.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(main.isFinishing());
        assertEquals(WelcomeActivity.class, AppHost.startNext().getClass());

        // The first start has already recorded the first run, so this second start is expected to
        // launch nothing.
        AppHost.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertNull(AppHost.startNext());
    }

    @Test
    public void aNewUserReachesTheTalksAsAGuest() {
        AppHost.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity welcome = AppHost.startNext();
        welcome.findViewById(R.id.skip_button).performClick();
        // The skip click's effect is posted, so the looper is drained before the guest button can
        // be pressed.
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.guest_button).performClick();
        assertTrue(welcome.isFinishing());

        MainActivity main = (MainActivity) AppHost.startNext();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof TalkFragment);
    }
}
