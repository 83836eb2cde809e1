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
        return Observable.a(new CountMessagesOnSubscribe(conversationId));
    }

    public void emitCount(Subscriber<? super Long> subscriber) {
        Realm realm = null;
        try {
            realm = Realm.n();
            // Counts Message rows matching conversationId whose "type" is 0.
            long threadCount = realm.b(Message.class)
                    .a("conversationId", conversationId)
                    .b("type", 0)
                    .d();

            subscriber.a_(threadCount);
            subscriber.e_();
        } catch (Exception e) {
            subscriber.a_(e);
        } finally {
            // realm stays null if Realm.n() throws; otherwise it is closed on success and on error
            // alike.
            if (realm != null) {
                realm.close();
            }
        }
    }

}
