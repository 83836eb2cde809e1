/*
 * Sends an install-referrer broadcast to VotoxCampaignTrackingReceiver and checks Robolectric's
 * captured "Answers" log for a Referrer event whose attributes come from the utm pairs.
 */
package com.renrorix.apps.votox.service;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VotoxCampaignTrackingReceiverTest {

    @Test
    public void utmPairsBecomeTheReferrerEventsAttributes() {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dplay%26utm_campaign%3Dspring%2520sale%26broken");
        new VotoxCampaignTrackingReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            // The results are OR-ed over every log item, so one matching line anywhere is enough.
            logged |= item.msg.contains("Referrer {source=play, campaign=spring sale}");
        }
        assertTrue(logged);
    }
}
