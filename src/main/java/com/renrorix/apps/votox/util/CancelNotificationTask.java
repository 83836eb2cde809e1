/*
 * Wraps a context and a notification id as a Runnable, so
 * NotificationHelper.cancelNotificationIfCurrent gets that pair when it runs later; create is the
 * only way to build one.
 */
package com.renrorix.apps.votox.util;

import android.content.Context;

final class CancelNotificationTask implements Runnable {
    private final Context context;
    private final long id;

    private CancelNotificationTask(Context context, long id) {
        this.context = context;
        this.id = id;
    }

    public static Runnable create(Context context, long id) {
        return new CancelNotificationTask(context, id);
    }

    @Override
    public void run() {
        NotificationHelper.cancelNotificationIfCurrent(context, id);
    }
}
