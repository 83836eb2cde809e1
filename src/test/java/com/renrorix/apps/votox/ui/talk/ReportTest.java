/*
 * Drives the report screen against a backend started once for the class, then reads back what the
 * server stored. Each test creates the talks while their owners are signed up and signs up the
 * reporter last, so the reports come from the account the server is later asked about. The first
 * test checks the reason stored for each radio button. The second checks that a repeated report of
 * one talk leaves the second screen open, showing its error.
 */
package com.renrorix.apps.votox.ui.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.server.VotoxServer;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.util.Navigator;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private static VotoxServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void closeScreens() {
        TalkTests.destroyAll();
    }

    @Test
    public void aTalkReportSendsTheReasonPicked() throws Exception {
        // buttons[i] must line up with codes[i]: the loop below checks the reason sent from the
        // i-th button against the i-th code.
        int[] buttons = {R.id.report_radio_spam, R.id.report_radio_abusive, R.id.report_radio_sexual, R.id.report_radio_other};
        String[] codes = {"s", "H", "S", "E"};
        long[] talks = new long[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            Accounts.signUp("+1555020500" + i, "reported" + i, GenderFilter.MALE);
            talks[i] = TalkTests.newTalk("Report me " + i).getId();
        }
        SessionUser reporter = Accounts.signUp("+15550205009", "reporter", GenderFilter.FEMALE);

        for (int i = 0; i < buttons.length; i++) {
            // A bare Activity acts as the caller, reportAsType1 asks it to start the report
            // screen, and startNext builds whatever Activity that request named.
            Navigator.reportAsType1(TalkTests.start(Activity.class, new Intent()), talks[i]);
            final Activity report = TalkTests.startNext();
            ((RadioButton) report.findViewById(buttons[i])).setChecked(true);
            report.findViewById(R.id.fab).performClick();
            TalkTests.waitFor(report::isFinishing);
            assertTrue(report.isFinishing());
            // The server keys a report by "talk:" plus the talk id, together with the reporter's
            // user id.
            assertEquals(codes[i], server.reportReason("talk:" + talks[i], reporter.userId));
        }
    }

    @Test
    public void aSecondReportOfTheSameTalkIsRefusedAndTheScreenStays() throws Exception {
        Accounts.signUp("+15550205010", "twice", GenderFilter.MALE);
        long talk = TalkTests.newTalk("Report me twice").getId();
        Accounts.signUp("+15550205011", "again", GenderFilter.FEMALE);
        Activity report = null;
        for (int i = 0; i < 2; i++) {
            Navigator.reportAsType1(TalkTests.start(Activity.class, new Intent()), talk);
            report = TalkTests.startNext();
            ((RadioButton) report.findViewById(R.id.report_radio_spam)).setChecked(true);
            report.findViewById(R.id.fab).performClick();
            final View fab = report.findViewById(R.id.fab);
            // Either outcome ends the wait: the button is enabled again when a send is refused,
            // and the screen finishes when it is accepted, as on the first pass.
            TalkTests.waitFor(() -> fab.isEnabled() || ((Activity) fab.getContext()).isFinishing());
        }
        assertFalse(report.isFinishing());
        assertTrue(report.findViewById(R.id.fab).isEnabled());
        assertTrue(AppHost.texts(report).contains(report.getString(R.string.report_error_duplicated)));
    }
}
