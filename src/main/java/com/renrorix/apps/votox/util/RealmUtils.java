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
        return Observable.create(
                TransactionAction.create(sync, transaction, realm)
        );
    }

    /**
     * The Realm is owned here and closed in finally on every path. Without sync, success gives
     * onNext(true) then onCompleted(). A failing transaction calls cancelTransaction() and gives onNext(false) then onCompleted().
     */
    static void runObservableTransaction(
            boolean sync,
            Realm.Transaction transaction,
            Realm realm,
            Subscriber<? super Boolean> subscriber
    ) {
        try {

            if(sync) {

                // With sync set, the transaction runs without beginTransaction(), commitTransaction() or cancelTransaction(). An exception from
                // it propagates after the Realm is closed.
                transaction.execute(realm);
                subscriber.onNext(true);
                subscriber.onCompleted();

            } else {

                realm.beginTransaction();

                try {

                    transaction.execute(realm);
                    realm.commitTransaction();

                    subscriber.onNext(true);

                } catch (Exception ex) {
                    realm.cancelTransaction();
                    Timber.e(ex, "Transaction Failed");
                    subscriber.onNext(false);
                }

                subscriber.onCompleted();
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
        // The Realm from Realm.getDefaultInstance() is opened for this call alone and closed by
        // executeTransactionOn.
        executeTransactionOn(Realm.getDefaultInstance(), transaction, sync);
    }

    /**
     * Run a transaction on the given Realm, swallowing errors and closing it at the end.
     */
    public static void executeTransactionOn(Realm realm, final Realm.Transaction transaction, boolean sync) {
        // realm is closed in finally, so the caller must not use it afterwards. Without sync, a
        // failing transaction goes to cancelTransaction() and Timber.e and is not rethrown.
        try {

            if(sync) {

                // With sync set, an exception from the transaction is not caught here and
                // propagates after the close.
                transaction.execute(realm);

            } else {

                realm.beginTransaction();

                try {
                    transaction.execute(realm);

                    realm.commitTransaction();

                } catch (Exception ex) {

                    realm.cancelTransaction();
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
        realm.where(BlockedUser.class).findAll().clear();
        realm.where(Conversation.class).findAll().clear();
        realm.where(HiddenTalk.class).findAll().clear();
        realm.where(LikedTalk.class).findAll().clear();
        realm.where(Message.class).findAll().clear();
        realm.where(NotificationOffUser.class).findAll().clear();
        realm.where(User.class).findAll().clear();
        realm.where(Notification.class).findAll().clear();
    }

    /**
     * Create the app's Realm cache with the correct settings.
     */
    public static RealmConfiguration createRealm(Context context) {
        // Every call builds a new configuration for the same file, "cached.realm".
        return new RealmConfiguration.Builder(context)
                .name("cached.realm")
                .deleteRealmIfMigrationNeeded()
                .inMemory()
                .build();
    }

    /**
     * The caller owns the returned Realm and must close it.
     */
    public static Realm getRealm(Context context) {
        return Realm.getInstance(createRealm(context));
    }

    public static void addDateHeader(Realm realm, long conversationId) {
        addDateHeader(realm, conversationId, false);
    }

    public static void addDateHeader(Realm realm, long conversationId, boolean force) {
        // Unless force is set, the header is added only when the query on conversationId, userId 0
        // and today's start gives count() == 0. So repeat calls on one day add no second header.
        Date today = Message.startOfDay();
        if(force || realm.where(Message.class)
                .equalTo("conversationId", conversationId)
                .equalTo("userId", 0)
                .equalTo("updated", today)
                .count() == 0L) {
            realm.copyToRealmOrUpdate(Message.dateHeader(conversationId, today));
        }
    }

}
