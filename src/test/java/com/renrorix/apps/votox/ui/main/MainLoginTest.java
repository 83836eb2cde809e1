/*
 * Starts MainActivity for users signed up on the shared backend and checks what its login does:
 * the points and a nickname changed elsewhere arrive, a country chosen in the drawer is stored,
 * and the versions in a login response lead to no prompt, a dismissible prompt or the
 * update-required screen. A server-side sign-out makes the next login open the unauthorized
 * screen, whose confirm logs out and starts sign-up on a cleared task. Phone numbers carry digits
 * of System.nanoTime so repeated runs register new users.
 */
package com.renrorix.apps.votox.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.renrorix.apps.votox.R;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.AppService;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.json.response.LoginResponse;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.signin.SignupActivity;
import com.renrorix.apps.votox.util.AppPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-up user's start: the login refreshes the session and the points, and the versions the
 * server answers decide between no prompt, an update prompt and the update-required screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainLoginTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    /**
     * Builds the nickname from the phone's last three digits, e.g. "+15550316789" gives
     * "Start789"; marking the first launch keeps MainActivity from handing over to the welcome
     * pages.
     */
    private static MainActivity startSignedUp(String phone) {
        Accounts.signUp(phone, "Start" + phone.substring(phone.length() - 3), GenderFilter.MALE);
        // Signing up left no points here; only the login brings them.
        assertEquals(0, AppPrefs.getUserPoint(RuntimeEnvironment.getApplication()));
        AppPrefs.markFirstLaunch(RuntimeEnvironment.getApplication());
        return AppHost.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void aSignedUpUserIsLoggedInOnStartWithTheirPoints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The number is a prefix plus four time digits: nanoTime 123456789000 divided by 1000 is
        // 123456789, modulo 10000 is 6789, so the phone is "+15550306789".
        Accounts.signUp("+1555030" + (System.nanoTime() / 1000 % 10000), "Before", GenderFilter.MALE);
        // Renamed on another device: only the login brings the new name.
        AppService.get().updateNickname("After", "").toBlocking().single();
        AppPrefs.markFirstLaunch(app);
        final MainActivity main = AppHost.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));

        // Polls for up to five seconds, draining the main looper each round, until the login has
        // stored a non-zero point count.
        long end = System.currentTimeMillis() + 5000;
        while (AppPrefs.getUserPoint(app) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(50, AppPrefs.getUserPoint(app));
        assertFalse(main.userSession.isLoggedOut());
        final TextView name = (TextView) main.findViewById(R.id.profile_header_name);
        // The header's current text is passed as the failure message, so a timeout shows which
        // name it still held.
        assertTrue(name.getText().toString(), AppHost.waitFor(() -> name.getText().toString().equals("After")));
        // The server's current version is this build's: no prompt.
        assertFalse(updatePromptShown(main));
    }

    @Test
    public void aCountryPickedInTheDrawerIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = startSignedUp("+1555034" + (System.nanoTime() / 1000 % 10000));
        assertTrue(AppHost.waitFor(() -> AppPrefs.getUserPoint(app) == 50));
        main.findViewById(R.id.drawer_header_language).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView countries = picker.getListView();
        // Clicks every row whose label equals the display name of Japan in the default locale, so
        // the test does not depend on the list's order.
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItemAtPosition(i).equals(new java.util.Locale("", "JP").getDisplayCountry())) {
                countries.performItemClick(null, i, i);
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A new SessionManager reads what was stored, so this proves the country was persisted and
        // not only set on the activity's session.
        assertTrue(AppHost.waitFor(() -> "JP".equals(new SessionManager(app).getCountry2())));
        assertEquals("JP", main.userSession.getCountry2());
    }

    /**
     * Scans every dialog shown so far, not only the latest, and matches on the message text; a
     * dismissed prompt no longer counts because isShowing is checked too.
     */
    private static boolean updatePromptShown(MainActivity main) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null
                    && message.getText().toString().equals(main.getString(R.string.message_app_update))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the two version fields are filled, so checkAppVersion can be fed a response without
     * going through the network.
     */
    private static LoginResponse versions(int min, int current) {
        LoginResponse response = new LoginResponse();
        response.data = new LoginResponse.Login();
        response.data.minAppVersion = min;
        response.data.currentAppVersion = current;
        return response;
    }

    @Test
    public void anOlderVersionThanTheMinimumMustUpdate() {
        MainActivity main = startSignedUp("+1555031" + (System.nanoTime() / 1000 % 10000));
        main.checkAppVersion(versions(110001, 110001));
        assertSame(UpdateRequiredActivity.class, AppHost.startNext().getClass());
    }

    @Test
    public void aNewerVersionIsOfferedUntilIgnored() {
        MainActivity main = startSignedUp("+1555032" + (System.nanoTime() / 1000 % 10000));
        main.checkAppVersion(versions(100000, 110001));
        assertTrue(updatePromptShown(main));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(updatePromptShown(main));
        // The same versions are checked again after the prompt was ignored; the test expects
        // neither a new prompt nor a started activity.
        main.checkAppVersion(versions(100000, 110001));
        assertFalse(updatePromptShown(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsDroppedOn401() throws Exception {
        MainActivity main = startSignedUp("+1555033" + (System.nanoTime() / 1000 % 10000));
        // Signed out elsewhere: the server forgets the token.
        main.votoxService.signOut("");
        main.login();

        long end = System.currentTimeMillis() + 5000;
        Intent next;
        // Peeking rather than taking leaves the intent in place, so AppHost.startNext below can
        // still start the activity it names.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        UnauthorizedActivity unauthorized = (UnauthorizedActivity) AppHost.startNext();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(unauthorized.session.isLoggedOut());
        Intent signUp = shadowOf(unauthorized).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), signUp.getComponent().getClassName());
        // The sign-up intent must clear the task, so no screen below it survives the sign-out.
        assertTrue((signUp.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
