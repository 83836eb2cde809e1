package com.renrorix.apps.votox.talk;

import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;

import io.realm.Realm;

import rx.Observable;
import rx.Subscriber;

/**
 * Reports whether a LikedTalk with this id exists in the persist realm.
 */
public class LikedTalkChecker implements Observable.OnSubscribe {

    private final long talkId;

    public static Observable<Boolean> create(long talkId) {
        return Observable.a(new LikedTalkChecker(talkId));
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
            persistRealm = Realm.n();
            boolean liked = persistRealm.b(LikedTalk.class).a("id", talkId).d() > 0;

            subscriber.a_(liked);
            subscriber.e_();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (persistRealm != null) {
                persistRealm.close();
            }
        }
    }

}
