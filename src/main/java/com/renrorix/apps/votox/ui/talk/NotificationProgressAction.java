/*
 * Casts each emitted value to Long and passes it to the static
 * TalkComposeIntentService.cancelNotification, together with the notification manager and id
 * captured at creation.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v4.app.NotificationManagerCompat;

final class NotificationProgressAction implements rx.functions.Action1 {
    private final NotificationManagerCompat notificationManager;
    private final int notificationId;

    private NotificationProgressAction(NotificationManagerCompat notificationManager, int notificationId) {
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }

    public static rx.functions.Action1 create(NotificationManagerCompat notificationManager, int notificationId) {
        return new NotificationProgressAction(notificationManager, notificationId);
    }

    @Override
    public void call(Object value) {
        // A null value passes the cast to Long. Any other value that is not a Long fails it with
        // ClassCastException.
        TalkComposeIntentService.cancelNotification(this.notificationManager, this.notificationId, (Long) value);
    }
}
