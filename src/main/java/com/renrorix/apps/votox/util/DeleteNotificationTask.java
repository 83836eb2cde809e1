/*
 * Holds a context and id so that NotificationHelper.deleteNotificationById can run later through
 * Runnable; the private constructor forces callers through create.
 */
package com.renrorix.apps.votox.util;

import android.content.Context;

final class DeleteNotificationTask implements Runnable {
    private final Context context;
    private final long id;

    private DeleteNotificationTask(Context context, long id) {
        this.context = context;
        this.id = id;
    }

    public static Runnable create(Context context, long id) {
        return new DeleteNotificationTask(context, id);
    }

    @Override
    public void run() {
        NotificationHelper.deleteNotificationById(context, id);
    }
}
