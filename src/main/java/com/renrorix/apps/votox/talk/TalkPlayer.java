/*
 * Reports a play of a talk to the server at most once an hour per talk, judged by local PlayedTalk
 * records. On subscription it checks for a record of this talk created within the last hour. If
 * there is none, it calls playTalk synchronously. On an HTTP 200 answer it stores a PlayedTalk and
 * increments the cached Talk's play count in a single transaction, then emits true. When no call
 * is made, only onCompleted follows.
 */
package com.renrorix.apps.votox.talk;

import android.content.Context;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.realm.cache.PlayedTalk;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.util.RealmUtils;

import io.realm.Realm;

import java.net.HttpURLConnection;
import java.util.Date;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;

public class TalkPlayer implements Observable.OnSubscribe {

    public final long talkId;
    public final Context context;
    private final VotoxService service;

    public static Observable<Boolean> create(Context context, VotoxService service, long talkId) {
        return Observable.create(new TalkPlayer(context, service, talkId));
    }

    public TalkPlayer(Context context, VotoxService service, long talkId) {
        this.context = context;
        this.service = service;
        this.talkId = talkId;
    }

    @Override
    public void call(Object subscriber) {
        play((Subscriber) subscriber);
    }

    public void play(Subscriber<? super Boolean> subscriber) {
        Realm realm = null;
        boolean inTransaction = false;

        try {
            realm = RealmUtils.getRealm(context);

            // 60*60*1000 = 3,600,000 ms, so the cutoff is one hour before now.
            Date cutoff = new Date(System.currentTimeMillis()-(60*60*1000));

            // Any PlayedTalk for this id created after the cutoff skips the server call entirely.
            if(realm.where(PlayedTalk.class).equalTo("id", talkId).greaterThan("created", cutoff).count() == 0) {
                final Response response = service.playTalk(talkId, "");
                // A null or non-200 response records nothing; only onCompleted is called, with no value.
                if(response != null && response.getStatus() == HttpURLConnection.HTTP_OK) {
                    realm.beginTransaction();
                    // Set right after beginTransaction(), so the catch calls cancelTransaction() only once beginTransaction() has run.
                    inTransaction = true;

                    realm.copyToRealmOrUpdate(new PlayedTalk(talkId));

                    // If no cached Talk has this id, t is null. The resulting NullPointerException
                    // reaches the catch, which cancels the open transaction.
                    Talk t = realm.where(Talk.class).equalTo("id", talkId).findFirst();
                    t.setPlays(t.getPlays() + 1);

                    realm.commitTransaction();
                    subscriber.onNext(true);
                }
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            // Exceptions are passed on through onError; on this path onCompleted is not called.
            if(realm != null && inTransaction) {
                // Cancelling undoes the PlayedTalk write, so a failed increment leaves no record
                // that would block a later attempt.
                realm.cancelTransaction();
            }
            subscriber.onError(e);
        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }

}
