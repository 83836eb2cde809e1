/*
 * Compares two displayed unread totals with totals summed from stored conversations and emits the
 * fresh pair only when either differs. create wraps an instance; call hands the cast subscriber to
 * emitUnreadCounts, which parses both texts, has RealmUtils run an UnreadCountsTransaction that
 * fills a two-slot array through queryUnreadCounts, then compares and completes.
 */
package com.renrorix.apps.votox.retry;

import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.util.RealmUtils;

import io.realm.Realm;

import rx.Observable;
import rx.Subscriber;

public class UnreadCountsOnSubscribe implements Observable.OnSubscribe {
    private final CharSequence firstText;
    private final CharSequence secondText;

    @Override
    public void call(Object subscriber) {
        emitUnreadCounts((Subscriber) subscriber);
    }

    public UnreadCountsOnSubscribe(CharSequence firstText, CharSequence secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static Observable<int[]> create(CharSequence firstText, CharSequence secondText) {
        return Observable.create(new UnreadCountsOnSubscribe(firstText, secondText));
    }

    /**
     * Queries how many unread counts there are in realm.
     */
    public void emitUnreadCounts(Subscriber<? super int[]> subscriber) {
        // Unparseable text counts as 0, so "abc" against a stored total of 0 emits nothing.
        int firstCount = parseCount(firstText);
        int secondCount = parseCount(secondText);

        final int[] counts = new int[2];
        RealmUtils.executeTransaction(UnreadCountsTransaction.create(counts), true);

        // Only emit the counts if there is a change.
        if (firstCount != counts[0] || secondCount != counts[1]) {
            subscriber.onNext(counts);
        }
        // onCompleted runs even when nothing was emitted, e.g. texts "3" and "0" with query results 3 and
        // 0.
        subscriber.onCompleted();
    }

    static void queryUnreadCounts(int[] counts, Realm realm) {
        // Sums the unread field over status 1 conversations, type 0 into slot 0 and type 1 into
        // slot 1; type 0 rows with unread 2 and 3 give counts[0] = 5.
        counts[0] = realm.where(Conversation.class)
                .equalTo("type", 0)
                .equalTo("status", 1)
                .sum("unread")
                .intValue();

        counts[1] = realm.where(Conversation.class)
                .equalTo("type", 1)
                .equalTo("status", 1)
                .sum("unread")
                .intValue();
    }

    private int parseCount(CharSequence text) {
        int count = 0;
        try {
            // Any exception, including the one null text raises, leaves count at 0; "12" gives 12.
            count = Integer.parseInt(text.toString());
        } catch (Exception ignored) {
        }
        return count;
    }
}
