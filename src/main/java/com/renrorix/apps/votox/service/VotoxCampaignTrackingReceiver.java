/*
 * Handles the install-referrer broadcast: it decodes the referrer query string into key-value
 * attributes with utm_ removed from keys, initializes SDKs, and logs them as one Answers custom
 * event named Referrer. It then takes a one-second partial wake lock kept in static fields shared
 * by every receiver instance and guarded by lock. Exceptions are caught and dropped, so a failure
 * only skips the remaining steps.
 */
package com.renrorix.apps.votox.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.renrorix.apps.votox.util.SdkInitializer;

import timber.log.Timber;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class VotoxCampaignTrackingReceiver extends BroadcastReceiver {

    /**
     * Shared across instances; wakeLock is created once under this monitor and reused by later
     * broadcasts.
     */
    static Object lock = new Object();
    static PowerManager.WakeLock wakeLock;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            final String referrer = intent.getStringExtra("referrer");
            Timber.d("onReceive action=" + intent.getAction() + " referrer=" + referrer);

            // Other actions and a missing or empty referrer do nothing.
            if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && !TextUtils.isEmpty(referrer)) {
                final String referrerString = URLDecoder.decode(referrer, "UTF-8");
                // After the first decode, "utm_source=ads&utm_medium=cpc" splits into two pairs
                // that become attributes source=ads and medium=cpc.
                final String[] split = referrerString.split("&");
                final CustomEvent customEvent = new CustomEvent("Referrer");
                for (String s : split) {
                    final String[] keyValue = s.split("=");
                    // Pairs with no '=' or with more than one, such as "a=b=c", are skipped.
                    if (keyValue.length == 2) {
                        // replace removes every occurrence of "utm_", not just a leading one, so
                        // "utm_x_utm_y" becomes "x_y".
                        keyValue[0] = keyValue[0].replace("utm_", "");
                        try {
                            // A value that was encoded only once, such as "50%off" after the
                            // first decode, is not a valid escape and is kept as it is.
                            keyValue[1] = URLDecoder.decode(keyValue[1], "UTF-8");
                        } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                        }
                        customEvent.putCustomAttribute(keyValue[0], keyValue[1]);
                    }
                }
                // SDKs are initialized here, just before Answers.getInstance is used.
                SdkInitializer.initSdks(context);
                Answers.getInstance().logCustom(customEvent);
                Timber.d("logCustom");

                // Keep the device awake briefly after logging the referrer.
                synchronized (lock) {
                    try {
                        PowerManager powerManager = (PowerManager) context.getSystemService(
                                Context.POWER_SERVICE);
                        if (wakeLock == null) {
                            wakeLock = powerManager.newWakeLock(
                                    PowerManager.PARTIAL_WAKE_LOCK,
                                    "Campaign WakeLock"
                            );
                            // Without reference counting, repeated acquires renew one hold instead
                            // of needing matching releases, and each timed acquire ends on its own
                            // after one second.
                            wakeLock.setReferenceCounted(false);
                        }
                        wakeLock.acquire((long) 1000 /* 1 second */);
                    } catch (final Exception ignored) {
                    }
                }
            }

        } catch (final Exception ignored) {
        }
    }

}
