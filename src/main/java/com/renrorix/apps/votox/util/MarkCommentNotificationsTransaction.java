/*
 * Realm transaction that passes its stored comment id and the transaction's Realm to
 * NotificationHelper.markCommentNotificationsRead, so those updates run inside that write
 * transaction.
 */
package com.renrorix.apps.votox.util;

import io.realm.Realm;

final class MarkCommentNotificationsTransaction implements Realm.Transaction {
    private final long id;

    private MarkCommentNotificationsTransaction(long id) {
        this.id = id;
    }

    public static Realm.Transaction create(long commentId) {
        return new MarkCommentNotificationsTransaction(commentId);
    }

    @Override
    public void execute(Realm realm) {
        NotificationHelper.markCommentNotificationsRead(id, realm);
    }
}
