/*
 * Wraps a transaction, its Realm and the sync flag as an Observable's subscribe callback. Each
 * subscription calls RealmUtils.runObservableTransaction, which runs the transaction and closes
 * the Realm, so each Observable serves only one subscription.
 */
package com.renrorix.apps.votox.util;

import io.realm.Realm;
import rx.Observable;
import rx.Subscriber;

final class TransactionAction implements Observable.OnSubscribe {

    private final boolean sync;
    private final Realm.Transaction transaction;
    private final Realm realm;

    private TransactionAction(boolean sync, Realm.Transaction transaction, Realm realm) {
        this.sync = sync;
        this.transaction = transaction;
        this.realm = realm;
    }

    public static Observable.OnSubscribe create(boolean sync, Realm.Transaction transaction, Realm realm) {
        return new TransactionAction(sync, transaction, realm);
    }

    /**
     * The raw OnSubscribe type passes the subscriber as Object, so it is cast before use.
     */
    @Override
    public void call(Object o) {
        //noinspection unchecked
        RealmUtils.runObservableTransaction(sync, transaction, realm, (Subscriber<? super Boolean>) o);
    }

}
