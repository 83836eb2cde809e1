/*
 * Passes a successful post result from an RxJava subscriber to the service that posted it. It
 * holds one post's audio file, its notification builder and manager, and its notification id. When
 * call runs, all of these go to TalkComposeIntentService.onTalkPosted, so the success notification
 * replaces that post's progress notification and not another post's.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.renrorix.apps.votox.data.model.json.response.NewTalkResponse;

import java.io.File;

final class ComposeResponseAction implements rx.functions.Action1 {
    private final TalkComposeIntentService service;
    private final File file;
    private final NotificationCompat.Builder builder;
    private final NotificationManagerCompat compat;
    private final int notificationId;

    private ComposeResponseAction(TalkComposeIntentService service, File file,
                                  NotificationCompat.Builder builder, NotificationManagerCompat compat, int notificationId) {
        this.service = service;
        this.file = file;
        this.builder = builder;
        this.compat = compat;
        this.notificationId = notificationId;
    }

    public static rx.functions.Action1 create(TalkComposeIntentService service, File file,
                                 NotificationCompat.Builder builder, NotificationManagerCompat compat, int notificationId) {
        return new ComposeResponseAction(service, file, builder, compat, notificationId);
    }

    @Override
    public void call(Object response) {
        // The raw Action1 hands over an Object, so the cast requires the upload observable to emit
        // NewTalkResponse values; any other type throws ClassCastException here.
        service.onTalkPosted(file, builder, compat, notificationId, (NewTalkResponse) response);
    }
}
