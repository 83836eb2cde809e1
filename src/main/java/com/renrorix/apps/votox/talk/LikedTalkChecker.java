package com.renrorix.apps.votox.talk;

import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;

import io.realm.Realm;

import rx.c_2;
import rx.d_2;
import rx.k;

/**
 * Reports whether a LikedTalk with this id exists in the persist realm.
 */
public class LikedTalkChecker implements d_2 {

    private final long talkId;

    public static c_2<Boolean> create(long talkId) {
        return c_2.a(new LikedTalkChecker(talkId));
    }

    public LikedTalkChecker(long talkId) {
        this.talkId = talkId;
    }

    @Override
    public void call(Object subscriber) {
        checkLiked((k) subscriber);
    }

    public void checkLiked(k<? super Boolean> subscriber) {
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
