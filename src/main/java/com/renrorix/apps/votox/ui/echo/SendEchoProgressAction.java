/*
 * Rx callback that captures a notification manager and a notification id at create time; each
 * emitted value is cast to Long and passed, together with them, to the static
 * SendEchoIntentService.cancelNotification.
 */
package com.renrorix.apps.votox.ui.echo;

import android.support.v4.app.NotificationManagerCompat;

final class SendEchoProgressAction implements rx.functions.Action1 {

    private final NotificationManagerCompat notificationManager;

    private final int notificationId;

    private SendEchoProgressAction(NotificationManagerCompat notificationManager,
                                   int notificationId) {
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }

    public static rx.functions.Action1 create(NotificationManagerCompat notificationManager,
                                  int notificationId) {
        return new SendEchoProgressAction(notificationManager, notificationId);
    }

    @Override
    public void call(Object o) {
        // The target is static, so unlike the error and success actions this one captures no
        // service instance.
        SendEchoIntentService.cancelNotification(notificationManager, notificationId, (Long) o);
    }
}
