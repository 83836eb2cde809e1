package com.renrorix.apps.votox.util;

import android.content.Context;

import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.HiddenTalk;
import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;
import com.renrorix.apps.votox.data.model.realm.persist.NotificationOffUser;
import com.renrorix.apps.votox.data.model.realm.persist.User;

import java.util.Date;

import timber.log.Timber;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import rx.Observable;
import rx.Subscriber;

public class RealmUtils {

    public static Observable<Boolean> observeTransaction(Realm realm, Realm.Transaction transaction) {
        return observeTransaction(realm, transaction, false);
    }

    /**
     * Run a transaction, returning an Observable which when converted to a Single will result
     * in a true boolean on success.
     */
    public static Observable<Boolean> observeTransaction(
            Realm realm, Realm.Transaction transaction, boolean sync
    ) {
        // Nothing runs until subscription. Each subscription runs the transaction on the same
        // Realm and then closes it.
        return Observable.a(
                TransactionAction.create(sync, transaction, realm)
        );
    }

    /**
     * The Realm is owned here and closed in finally on every path. Without sync, success gives
     * a_(true) then e_(). A failing transaction calls f() and gives a_(false) then e_().
     */
    static void runObservableTransaction(
            boolean sync,
            Realm.Transaction transaction,
            Realm realm,
            Subscriber<? super Boolean> subscriber
    ) {
        try {

            if(sync) {

                // With sync set, the transaction runs without d(), e() or f(). An exception from
                // it propagates after the Realm is closed.
                transaction.a(realm);

            } else {

                realm.d();

                try {

                    transaction.a(realm);
                    realm.e();

                    subscriber.a_(true);

                } catch (Exception ex) {
                    realm.f();
                    Timber.e(ex, "Transaction Failed");
                    subscriber.a_(false);
                }

                subscriber.e_();
            }

        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }


    /**
     * Run a transaction on a new Realm for the current thread. Will swallow errors.
     */
    public static void executeTransaction(final Realm.Transaction transaction) {
        executeTransaction(transaction, false);
    }

    /**
     * Run a transaction on the given Realm, swallowing errors and closing it at the end.
     */
    public static void executeTransactionOn(Realm realm, final Realm.Transaction transaction) {
        executeTransactionOn(realm, transaction, false);
    }

    /**
     * Run a transaction on a new Realm for the current thread. Will swallow errors.
     */
    public static void executeTransaction(final Realm.Transaction transaction, boolean sync) {
        // The Realm from Realm.n() is opened for this call alone and closed by
        // executeTransactionOn.
        executeTransactionOn(Realm.n(), transaction, sync);
    }

    /**
     * Run a transaction on the given Realm, swallowing errors and closing it at the end.
     */
    public static void executeTransactionOn(Realm realm, final Realm.Transaction transaction, boolean sync) {
        // realm is closed in finally, so the caller must not use it afterwards. Without sync, a
        // failing transaction goes to f() and Timber.a and is not rethrown.
        try {

            if(sync) {

                // With sync set, an exception from the transaction is not caught here and
                // propagates after the close.
                transaction.a(realm);

            } else {

                realm.d();

                try {
                    transaction.a(realm);

                    realm.e();

                } catch (Exception ex) {

                    realm.f();
                    Timber.e(ex, "Transaction Failed");
                }

            }

        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }

    public static void clearCache() {
        executeTransaction(ClearCacheTransaction.getInstance());
    }

    /**
     * Each persisted class is listed by hand, so a class left out here keeps its rows after
     * clearCache.
     */
    static void clearAllTables(Realm realm) {
        realm.b(BlockedUser.class).e().clear();
        realm.b(Conversation.class).e().clear();
        realm.b(HiddenTalk.class).e().clear();
        realm.b(LikedTalk.class).e().clear();
        realm.b(Message.class).e().clear();
        realm.b(NotificationOffUser.class).e().clear();
        realm.b(User.class).e().clear();
        realm.b(Notification.class).e().clear();
    }

    /**
     * Create the app's Realm cache with the correct settings.
     */
    public static RealmConfiguration createRealm(Context context) {
        // Every call builds a new configuration for the same file, "cached.realm".
        return new RealmConfiguration.Builder(context)
                .a("cached.realm")
                .a()
                .b()
                .c();
    }

    /**
     * The caller owns the returned Realm and must close it.
     */
    public static Realm getRealm(Context context) {
        return Realm.c(createRealm(context));
    }

    public static void addDateHeader(Realm realm, long conversationId) {
        addDateHeader(realm, conversationId, false);
    }

    public static void addDateHeader(Realm realm, long conversationId, boolean force) {
        // Unless force is set, the header is added only when the query on conversationId, userId 0
        // and today's start gives d() == 0. So repeat calls on one day add no second header.
        Date today = Message.startOfDay();
        if(force || realm.b(Message.class)
                .a("conversationId", conversationId)
                .a("userId", 0)
                .a("updated", today)
                .d() == 0L) {
            realm.b(Message.dateHeader(conversationId, today));
        }
    }

}
