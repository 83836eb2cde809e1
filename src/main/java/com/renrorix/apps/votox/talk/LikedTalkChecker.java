/*
 * Emits a single Boolean that tells whether the default Realm holds a LikedTalk with the given id,
 * then completes. The query runs synchronously when a subscriber attaches. The Realm instance is
 * opened and closed within that same call, and any exception is printed and then passed to
 * onError.
 */
package com.renrorix.apps.votox.talk;

import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;

import io.realm.Realm;

import rx.Observable;
import rx.Subscriber;

public class LikedTalkChecker implements Observable.OnSubscribe {

    private final long talkId;

    public static Observable<Boolean> create(long talkId) {
        return Observable.create(new LikedTalkChecker(talkId));
    }

    public LikedTalkChecker(long talkId) {
        this.talkId = talkId;
    }

    @Override
    public void call(Object subscriber) {
        checkLiked((Subscriber) subscriber);
    }

    public void checkLiked(Subscriber<? super Boolean> subscriber) {
        Realm persistRealm = null;

        try {
            persistRealm = Realm.getDefaultInstance();
            // Uses count() > 0, so several matching records still give true.
            boolean liked = persistRealm.where(LikedTalk.class).equalTo("id", talkId).count() > 0;

            subscriber.onNext(liked);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            if (persistRealm != null) {
                persistRealm.close();
            }
        }
    }

}
