/*
 * Emits, per subscription, how many stored messages belong to one conversation, then completes.
 * countMessages wraps an instance in an Observable; when subscribed, call casts the raw subscriber
 * and hands it to emitCount, which opens its own Realm, runs the count on the subscribing thread
 * and closes the Realm again. Failures opening or querying Realm reach the subscriber only through
 * onError.
 */
package com.renrorix.apps.votox.retry;

import com.renrorix.apps.votox.data.model.realm.persist.Message;

import io.realm.Realm;

import rx.Observable;
import rx.Subscriber;

public class CountMessagesOnSubscribe implements Observable.OnSubscribe {
    private final long conversationId;

    @Override
    public void call(Object subscriber) {
        emitCount((Subscriber) subscriber);
    }

    public CountMessagesOnSubscribe(long conversationId) {
        this.conversationId = conversationId;
    }

    public static Observable<Long> countMessages(long conversationId) {
        return Observable.create(new CountMessagesOnSubscribe(conversationId));
    }

    public void emitCount(Subscriber<? super Long> subscriber) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // Counts Message rows matching conversationId whose "type" is not 0 (date headers).
            long threadCount = realm.where(Message.class)
                    .equalTo("conversationId", conversationId)
                    .notEqualTo("type", 0)
                    .count();

            // onCompleted follows the single value, so a successful subscription sees exactly one
            // count.
            subscriber.onNext(threadCount);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            // realm stays null if Realm.getDefaultInstance() throws; otherwise it is closed on success and on error
            // alike.
            if (realm != null) {
                realm.close();
            }
        }
    }

}
