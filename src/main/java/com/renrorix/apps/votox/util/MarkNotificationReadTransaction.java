/*
 * Realm transaction keyed by a String notification id. When Realm executes it, it calls
 * NotificationHelper.markNotificationRead with that id and the transaction's Realm.
 */
package com.renrorix.apps.votox.util;

import io.realm.Realm;

final class MarkNotificationReadTransaction implements Realm.Transaction {
    private final String notificationId;

    private MarkNotificationReadTransaction(String notificationId) {
        this.notificationId = notificationId;
    }

    public static Realm.Transaction create(String notificationId) {
        return new MarkNotificationReadTransaction(notificationId);
    }

    @Override
    public void execute(Realm realm) {
        NotificationHelper.markNotificationRead(notificationId, realm);
    }
}
