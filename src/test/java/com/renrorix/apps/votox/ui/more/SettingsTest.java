/*
 * Exercises SettingsActivity against the backend that AppHost.startServer starts for the class.
 * Each test signs up a new user, opens settings and clicks a row of the settings RecyclerView
 * after forcing it to lay out. One test flips the echo preference and checks that no error toast
 * follows. The other confirms sign-out through its dialog, then checks the session and the restart
 * of MainActivity.
 */
package com.renrorix.apps.votox.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.util.AppPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    private static SettingsActivity openSettings(String phone) {
        // The nickname uses the phone's last four digits, so each sign-up gets a different name.
        Accounts.signUp(phone, "Set" + phone.substring(phone.length() - 4), GenderFilter.FEMALE);
        return AppHost.start(SettingsActivity.class, null);
    }

    private static View row(SettingsActivity activity, int position) {
        // The list has no size in this test, so it is scrolled, measured at exactly 480x800 and
        // laid out. Without this, no view holder would be bound for the position and the lookup
        // would find nothing.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.settings_list);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        AppHost.waitFor(condition);
    }

    @Test
    public void theEchoSwitchIsSavedAndSentToTheServer() throws Exception {
        // Four digits taken from the microsecond clock vary the phone number from run to run.
        final SettingsActivity activity = openSettings("+1555040" + (System.nanoTime() / 1000 % 10000));
        assertTrue(AppPrefs.isAcceptEcho(activity));

        row(activity, SettingsAdapter.ROW_7).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppPrefs.isAcceptEcho(activity));
        // A short wait followed by idling lets any server reply posted to the main looper show its
        // toast before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // A refused update would say so.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutClearsTheSessionAndRestartsMain() throws Exception {
        final SettingsActivity activity = openSettings("+1555041" + (System.nanoTime() / 1000 % 10000));

        row(activity, SettingsAdapter.ROW_29).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes only after sign-out completes, so the test polls for that instead
        // of checking at once.
        await(activity::isFinishing);

        assertTrue(activity.userSession.isLoggedOut());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Exactly these two flags, so the restarted MainActivity begins a new task with the old
        // one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
    }
}
