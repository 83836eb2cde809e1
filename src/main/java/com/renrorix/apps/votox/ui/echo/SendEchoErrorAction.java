/*
 * Error callback for an Rx send running in SendEchoIntentService. The notification builder,
 * notification manager and notification id are captured when the action is created, so
 * SendEchoIntentService.onEchoError receives those same objects together with the failure cast to
 * Throwable. The service is held for as long as this action is referenced.
 */
package com.renrorix.apps.votox.ui.echo;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

final class SendEchoErrorAction implements rx.functions.Action1 {

    private final SendEchoIntentService service;

    private final NotificationCompat.Builder builder;

    private final NotificationManagerCompat notificationManager;

    private final int notificationId;

    private SendEchoErrorAction(SendEchoIntentService service,
                                NotificationCompat.Builder builder,
                                NotificationManagerCompat notificationManager,
                                int notificationId) {
        this.service = service;
        this.builder = builder;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }

    public static rx.functions.Action1 create(SendEchoIntentService service,
                                  NotificationCompat.Builder builder,
                                  NotificationManagerCompat notificationManager,
                                  int notificationId) {
        return new SendEchoErrorAction(service, builder, notificationManager, notificationId);
    }

    @Override
    public void call(Object o) {
        // If the received object is not a Throwable, the cast fails before onEchoError is reached.
        service.onEchoError(builder, notificationManager, notificationId, (Throwable) o);
    }
}
