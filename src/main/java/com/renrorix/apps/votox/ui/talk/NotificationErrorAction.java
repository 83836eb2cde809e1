/*
 * Routes each emitted Throwable to onPostError on the captured service. Every call passes the same
 * notification builder, notification manager and notification id captured at creation, so all
 * errors from one subscription go to that one notification. A value that is not a Throwable fails
 * the cast.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

final class NotificationErrorAction implements rx.functions.Action1 {
    private final TalkComposeIntentService service;
    private final NotificationCompat.Builder builder;
    private final NotificationManagerCompat notificationManager;
    /**
     * Captured once; every error this instance reports uses this id.
     */
    private final int notificationId;

    private NotificationErrorAction(TalkComposeIntentService service, NotificationCompat.Builder builder, NotificationManagerCompat notificationManager, int notificationId) {
        this.service = service;
        this.builder = builder;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }

    /**
     * Returns a new action on each call. The four arguments are stored in final fields and never
     * change afterwards.
     */
    public static rx.functions.Action1 create(TalkComposeIntentService service, NotificationCompat.Builder builder, NotificationManagerCompat notificationManager, int notificationId) {
        return new NotificationErrorAction(service, builder, notificationManager, notificationId);
    }

    @Override
    public void call(Object error) {
        this.service.onPostError(this.builder, this.notificationManager, this.notificationId, (Throwable) error);
    }
}
