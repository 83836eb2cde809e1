/*
 * Drives three dialog screens under Robolectric and checks what each button leaves behind:
 * preferences written through AppPrefs, whether the activity finishes, and which intent it starts.
 * Every check takes the same path: build and set up the activity, take the latest dialog
 * Robolectric recorded, click a button and drain the main looper. The rating test's three
 * activities share one application, so preference state carries from one answer to the next.
 */
package com.renrorix.apps.votox.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.renrorix.apps.votox.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rating prompt's three answers, the maintenance notice and the update-required screen,
 * through the screens themselves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogScreensTest {

    /**
     * The cast holds because each screen here shows a support AlertDialog; getLatestDialog returns
     * only the most recently shown one, so it must be called after the activity under test has
     * been set up.
     */
    private static AlertDialog shownDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling the main looper after the click runs whatever the button's listener posted, such as
     * finishing the activity, before the caller asserts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratingAnswers() {
        Application app = RuntimeEnvironment.getApplication();

        RateActivity later = Robolectric.buildActivity(RateActivity.class).setup().get();
        click(shownDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertNotNull(AppPrefs.getScheduledRating(app));
        assertFalse(AppPrefs.isRated(app));
        assertTrue(later.isFinishing());

        // The neutral answer above left isRated false, so the check after this click sees the
        // negative answer's own write.
        RateActivity declined = Robolectric.buildActivity(RateActivity.class).setup().get();
        click(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppPrefs.isRated(app));
        assertNull(shadowOf(declined).getNextStartedActivity());

        // The decline left isRated true; resetting it keeps the positive answer's assertion from
        // passing on the previous answer's state.
        AppPrefs.setRated(app, false);
        RateActivity rated = Robolectric.buildActivity(RateActivity.class).setup().get();
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppPrefs.isRated(app));
        Intent store = shadowOf(rated).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void maintenanceTellsTheRetryMinutesAndClosesOnOk() {
        // With 15 in the extra, the dialog's message is expected to contain the text "15 minutes".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceActivity.class)
                .putExtra(MaintenanceActivity.EXTRA_MINUTES, 15);
        MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class, intent).setup().get();

        AlertDialog dialog = shownDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("15 minutes"));

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateRequiredCannotBeClosedAndOpensTheStore() {
        UpdateRequiredActivity activity = Robolectric.buildActivity(UpdateRequiredActivity.class).setup().get();
        AlertDialog dialog = shownDialog();
        // Back pressed on the dialog must not dismiss it, so the screen stays blocking until the
        // store button is pressed.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
