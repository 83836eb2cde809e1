/*
 * Success callback for an Rx send in SendEchoIntentService. Everything the handler needs beyond
 * the response is captured at create time: the outgoing message, the notification builder, manager
 * and id, and an attempt number. Each emitted value is cast to EchoResponse and passed, with those
 * captured values, to onEchoResponse.
 */
package com.renrorix.apps.votox.ui.echo;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.renrorix.apps.votox.data.model.json.conversation.EchoResponse;
import com.renrorix.apps.votox.data.model.parcelable.NewMessage;

final class SendEchoSuccessAction implements rx.functions.Action1 {

    private final SendEchoIntentService service;

    private final NewMessage message;

    private final NotificationCompat.Builder builder;

    private final int notificationId;

    private final NotificationManagerCompat notificationManager;

    /**
     * Stored as given and passed on unchanged; this class never counts or checks it.
     */
    private final int attempt;

    /**
     * Parameters take notificationId before notificationManager, the reverse of
     * SendEchoErrorAction's create, so callers building both must follow each signature's own
     * order.
     */
    private SendEchoSuccessAction(SendEchoIntentService service,
                                  NewMessage message,
                                  NotificationCompat.Builder builder,
                                  int notificationId,
                                  NotificationManagerCompat notificationManager,
                                  int attempt) {
        this.service = service;
        this.message = message;
        this.builder = builder;
        this.notificationId = notificationId;
        this.notificationManager = notificationManager;
        this.attempt = attempt;
    }

    public static rx.functions.Action1 create(SendEchoIntentService service,
                                  NewMessage message,
                                  NotificationCompat.Builder builder,
                                  int notificationId,
                                  NotificationManagerCompat notificationManager,
                                  int attempt) {
        return new SendEchoSuccessAction(service, message, builder, notificationId,
            notificationManager, attempt);
    }

    @Override
    public void call(Object o) {
        service.onEchoResponse(message, builder, notificationId, notificationManager, attempt,
            (EchoResponse) o);
    }
}
