/*
 * Packages an Intent so NotificationHelper.markNotificationReadFromIntent can run on it later as a
 * Runnable; nothing else is stored or checked.
 */
package com.renrorix.apps.votox.util;

import android.content.Intent;

final class IntentRunnable implements Runnable {
    private final Intent intent;

    private IntentRunnable(Intent intent) {
        this.intent = intent;
    }

    public static Runnable create(Intent intent) {
        return new IntentRunnable(intent);
    }

    @Override
    public void run() {
        NotificationHelper.markNotificationReadFromIntent(intent);
    }
}
