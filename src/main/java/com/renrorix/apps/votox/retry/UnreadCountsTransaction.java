/*
 * Realm.Transaction that fills a caller-owned two-slot array with unread totals when executed.
 */
package com.renrorix.apps.votox.retry;

import io.realm.Realm;

final class UnreadCountsTransaction implements Realm.Transaction {
    private final int[] counts;

    private UnreadCountsTransaction(int[] counts) {
        this.counts = counts;
    }

    public static Realm.Transaction create(int[] counts) {
        return new UnreadCountsTransaction(counts);
    }

    @Override
    public void execute(Realm realm) {
        // Results land in the shared array rather than a return value.
        UnreadCountsOnSubscribe.queryUnreadCounts(counts, realm);
    }
}
