/*
 * Defers NotificationHelper.clearNegativeNotification for one context and id: create stores both
 * in final fields, and run passes them on unchanged.
 */
package com.renrorix.apps.votox.util;

import android.content.Context;

final class ClearNegativeNotificationTask implements Runnable {
    private final Context context;
    private final long id;

    private ClearNegativeNotificationTask(Context context, long id) {
        this.context = context;
        this.id = id;
    }

    public static Runnable create(Context context, long id) {
        return new ClearNegativeNotificationTask(context, id);
    }

    @Override
    public void run() {
        NotificationHelper.clearNegativeNotification(context, id);
    }
}
