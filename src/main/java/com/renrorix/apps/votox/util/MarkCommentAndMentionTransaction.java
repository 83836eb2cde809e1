/*
 * Realm transaction that hands its comment id and the transaction's Realm to
 * NotificationHelper.markCommentAndMentionNotificationsRead, so those writes happen inside the
 * transaction Realm runs.
 */
package com.renrorix.apps.votox.util;

import io.realm.Realm;

final class MarkCommentAndMentionTransaction implements Realm.Transaction {
    private final long id;

    private MarkCommentAndMentionTransaction(long id) {
        this.id = id;
    }

    public static Realm.Transaction create(long commentId) {
        return new MarkCommentAndMentionTransaction(commentId);
    }

    @Override
    public void execute(Realm realm) {
        NotificationHelper.markCommentAndMentionNotificationsRead(id, realm);
    }
}
