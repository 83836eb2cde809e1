/*
 * Each thread keeps its own counted instances in a map keyed by configuration name; compactRealm
 * and refresh do nothing beyond their checks, so nothing is compacted or moved forward.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for io.realm.Realm (Realm 0.87): an instance per thread and configuration, counted
 * like Realm's cache, over the in-memory store of that configuration's name. Queries, copies,
 * transactions (a write lock per store; cancel puts the data back), synchronous and asynchronous
 * executeTransaction, and the migration when the schema version goes up (in RealmStore).
 */
public final class Realm implements Closeable {

    private static RealmConfiguration defaultConfiguration;
    /**
     * Instances are found by name alone, so a second configuration with the same name gets the
     * instance the first one opened, with the first one's schema version and modules. Realm
     * instead throws an IllegalArgumentException when a different configuration opens the same
     * file.
     */
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = new ThreadLocal<Map<String, Realm>>() {
        @Override protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RealmAsyncTransaction");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Stands in for Realm.Transaction: the work of executeTransaction.
     */
    public interface Transaction {
        void execute(Realm realm);

        /**
         * Stands in for Realm.Transaction.Callback: the result of an asynchronous transaction,
         * delivered on the thread that started it.
         */
        class Callback {
            public void onSuccess() {
            }

            public void onError(Exception e) {
            }
        }
    }

    final RealmConfiguration configuration;
    final RealmStore store;
    private final Map<String, Realm> owner;
    private int references;
    private boolean closed;
    private RealmStore.Snapshot transaction;

    private Realm(RealmConfiguration configuration, RealmStore store, Map<String, Realm> owner) {
        this.configuration = configuration;
        this.store = store;
        this.owner = owner;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> instances = INSTANCES.get();
        Realm realm = instances.get(configuration.name);
        if (realm == null) {
            realm = new Realm(configuration, RealmStore.open(configuration), instances);
            instances.put(configuration.name, realm);
        }
        realm.references++;
        return realm;
    }

    /**
     * The store is kept in memory and has no free space to give back; like Realm, it refuses while
     * an instance is open.
     */
    public static boolean compactRealm(RealmConfiguration configuration) {
        if (RealmStore.isOpen(configuration.name)) {
            throw new IllegalStateException("Cannot compact an open Realm");
        }
        return true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        checkInSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkIfValid();
        checkInSchema(object.getClass());
        return store.copy(object, false, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkInSchema(object.getClass());
        return store.copy(object, true, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public void beginTransaction() {
        checkIfValid();
        if (transaction != null) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        store.writeLock.lock();
        transaction = store.snapshot();
    }

    public void commitTransaction() {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalStateException("Changes cannot be committed. Did you forget to call beginTransaction()?");
        }
        transaction = null;
        store.version++;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        checkIfValid();
        return transaction != null;
    }

    public void cancelTransaction() {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalStateException("Changes cannot be cancelled. Did you forget to call beginTransaction()?");
        }
        store.rollback(transaction);
        transaction = null;
        store.writeLock.unlock();
    }

    /**
     * Runs the transaction between beginTransaction and commitTransaction; an exception cancels it
     * and is thrown on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            if (this.transaction != null) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a background thread with its own Realm. The callback runs on this
     * thread's Looper, unless the task was cancelled or this Realm closed meanwhile.
     */
    public RealmAsyncTask executeTransaction(final Transaction transaction, final Transaction.Callback callback) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async queries need a Handler to send results of your query");
        }
        final Handler handler = new Handler(Looper.myLooper());
        final RealmConfiguration config = configuration;
        final RealmAsyncTask[] task = new RealmAsyncTask[1];
        final Object started = new Object();
        synchronized (started) {
            task[0] = new RealmAsyncTask(ASYNC.submit(new Runnable() {
                @Override public void run() {
                    synchronized (started) {
                        if (task[0].cancelled) {
                            return;
                        }
                    }
                    Exception error = null;
                    Realm bgRealm = Realm.getInstance(config);
                    try {
                        bgRealm.beginTransaction();
                        transaction.execute(bgRealm);
                        if (task[0].cancelled) {
                            bgRealm.cancelTransaction();
                            return;
                        }
                        bgRealm.commitTransaction();
                    } catch (Exception e) {
                        if (bgRealm.transaction != null) {
                            bgRealm.cancelTransaction();
                        }
                        error = e;
                    } finally {
                        bgRealm.close();
                    }
                    if (callback == null) {
                        return;
                    }
                    final Exception result = error;
                    handler.post(new Runnable() {
                        @Override public void run() {
                            if (task[0].cancelled || isClosed()) {
                                return;
                            }
                            if (result == null) {
                                callback.onSuccess();
                            } else {
                                callback.onError(result);
                            }
                        }
                    });
                }
            }));
        }
        return task[0];
    }

    /**
     * Every instance reads the one in-memory store, so there is no older version to move on from;
     * as in Realm it may not run inside a transaction.
     */
    public void refresh() {
        checkIfValid();
        if (transaction != null) {
            throw new IllegalStateException("Cannot refresh inside of a transaction.");
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Closes one reference; the last one closes the instance, rolling back an open transaction.
     */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        references--;
        if (references > 0) {
            return;
        }
        if (transaction != null) {
            store.rollback(transaction);
            transaction = null;
            store.writeLock.unlock();
        }
        closed = true;
        owner.remove(configuration.name);
        store.release();
    }

    /**
     * Checks only that this instance is still open. Realm's check also throws when an instance is
     * used from a thread other than the one that opened it, and that does not happen in this stub.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInSchema(Class<?> clazz) {
        if (!configuration.modules.isEmpty() && !RealmStore.moduleClasses(configuration).contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }
}
