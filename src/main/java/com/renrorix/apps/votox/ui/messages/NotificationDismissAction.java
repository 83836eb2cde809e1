/*
 * Rx callback that, for each Long it receives, calls SendMessageIntentService.cancelNotification
 * with the captured notification manager and notification id.
 */
package com.renrorix.apps.votox.ui.messages;

import android.support.v4.app.NotificationManagerCompat;

final class NotificationDismissAction implements rx.functions.Action1 {

    private final NotificationManagerCompat notificationManager;
    private final int notificationId;

    private NotificationDismissAction(NotificationManagerCompat notificationManager, int notificationId) {
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }

    public static rx.functions.Action1 create(NotificationManagerCompat notificationManager, int notificationId) {
        return new NotificationDismissAction(notificationManager, notificationId);
    }

    @Override
    public void call(Object aLong) {
        // The emitted value is cast to Long and passed on as the third argument; any emission of
        // another type throws ClassCastException before cancelNotification runs.
        SendMessageIntentService.cancelNotification(notificationManager, notificationId, (Long) aLong);
    }
}
