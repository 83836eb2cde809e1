/*
 * Drives the sign-up screen against the backend, which is started once for the class. Before each
 * test, a new phone number is set and the phone and location permissions are granted. Each test
 * opens the form, fills it in and submits it. One test completes a sign-up with a simulated GPS
 * fix and follows it into MainActivity. Another checks how nicknames and birthdays are refused.
 * The third refuses location first and succeeds after the permission is granted. Each successful
 * path feeds a fix to the LocationManager after the form is sent, then waits for the activity to
 * finish.
 */
package com.renrorix.apps.votox.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.threeten.bp.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    /**
     * Counts the numbers handed out in this run, so two tests started in the same microsecond
     * still get different numbers.
     */
    private static int phones;

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void freshPhone() {
        // For example, a clock reading of 123456789 µs with phones at 0 gives 6789, so the number
        // is "+15550206789". %04d pads the suffix, so a value of 12 gives "+15550200012" and every
        // number keeps eleven digits after the plus.
        System.setProperty("votox.digits.phone", "+1555020" + String.format("%04d", (System.nanoTime() / 1000 + phones++) % 10000));
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the form is not held up by permission prompts; the third test
        // withdraws location again later.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Idles the main looper until the condition holds (5 s at most). */
    static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        return AppHost.waitFor(condition);
    }

    /** The phone verified, sign-in answered 404: the sign-up form shows. */
    static SignupActivity openForm() throws Exception {
        final SignupActivity activity = AppHost.start(SignupActivity.class, null);
        // Runs the services the activity started, which Robolectric only records, so the phone
        // check can proceed and the form can appear.
        AppHost.runStartedServices();
        // Fails here unless the form becomes visible within the wait.
        assertTrue(await(() -> activity.findViewById(R.id.signup_holder).getVisibility() == View.VISIBLE));
        return activity;
    }

    @Test
    public void aNewUserSignsUpAndReachesTheMainScreen() throws Exception {
        final SignupActivity activity = openForm();
        ((android.widget.RadioButton) activity.findViewById(R.id.signin_radio_female)).setChecked(true);
        ((EditText) activity.findViewById(R.id.signin_nickname_edit)).setText("Mina");
        // Twenty years back is well clear of the 13-year boundary that the second test probes.
        activity.onDateSelected(LocalDate.now().minusYears(20));
        activity.findViewById(R.id.fab_progress).performClick();

        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.56);
        fix.setLongitude(126.97);
        // Idles first so the app's location listener is in place before the fix is simulated; a
        // fix sent earlier would reach no listener.
        shadowOf(Looper.getMainLooper()).idle();
        shadow.simulateLocation(fix);

        // isFinishing turns true once sign-up has ended the screen.
        assertTrue(await(activity::isFinishing));
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(activity.userRepository.isLoggedOut());
        assertEquals("Mina", activity.userRepository.getSession().getNickname());
        // The stored latitude must match the fix to within 0.001.
        assertEquals(37.56, activity.userRepository.getLatitude(), 0.001);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void theFormRefusesBadNicknamesAndUsersUnder13() throws Exception {
        SignupActivity activity = openForm();
        ((android.widget.RadioButton) activity.findViewById(R.id.signin_radio_male)).setChecked(true);
        EditText nickname = (EditText) activity.findViewById(R.id.signin_nickname_edit);
        // Each row holds the text typed and the error expected: too short for the 2 to 10 range, a
        // leading space, and a punctuation mark.
        String[][] cases = {
                {"M", activity.getString(R.string.signin_error_nickname_length, 2, 10)},
                {" Mina", activity.getString(R.string.signin_error_nickname_blank)},
                {"Mina!", activity.getString(R.string.signin_error_nickname_special)},
        };
        for (String[] c : cases) {
            nickname.setText(c[0]);
            activity.findViewById(R.id.fab_progress).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The typed text is the assertion's message, so a failure names the case.
            assertEquals(c[0], c[1], String.valueOf(nickname.getError()));
        }

        nickname.setText("Mina12345678");
        // Twelve characters are typed and ten are kept: the field itself caps the length at the
        // upper bound named in the length error.
        assertEquals("Mina123456", nickname.getText().toString());

        TextView birthday = (TextView) activity.findViewById(R.id.signin_birthday_text);
        // One day short of 13 years leaves the birthday text without a tag, exactly 13 years sets
        // one, and 12 years clears it again.
        activity.onDateSelected(LocalDate.now().minusYears(13).plusDays(1));
        assertNull(birthday.getTag());
        activity.onDateSelected(LocalDate.now().minusYears(13));
        assertNotNull(birthday.getTag());
        activity.onDateSelected(LocalDate.now().minusYears(12));
        assertNull(birthday.getTag());
    }

    @Test
    public void aSignUpGoesThroughOnceTheDeniedLocationPermissionIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        final SignupActivity activity = openForm();
        ((android.widget.RadioButton) activity.findViewById(R.id.signin_radio_male)).setChecked(true);
        ((EditText) activity.findViewById(R.id.signin_nickname_edit)).setText("Nils");
        activity.onDateSelected(LocalDate.now().minusYears(30));
        // Denied before the submit, so the screen has to ask for location.
        shadowOf(app).denyPermissions(location);
        activity.findViewById(R.id.fab_progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reports both location permissions as refused, as the system dialog would after a denial.
        activity.onRequestPermissionsResult(2, location,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        shadowOf(app).grantPermissions(location);
        activity.findViewById(R.id.fab_progress).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        ShadowLocationManager manager = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // the fix comes once the app listens for it
        assertTrue(await(() -> {
            manager.simulateLocation(fix);
            return activity.isFinishing();
        }));
        assertEquals("Nils", activity.userRepository.getSession().getNickname());
    }
}
