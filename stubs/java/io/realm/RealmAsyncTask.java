package io.realm;

import java.util.concurrent.Future;

/**
 * Stands in for io.realm.RealmAsyncTask (Realm 0.87): the handle of an asynchronous transaction.
 */
public class RealmAsyncTask {

    private final Future<?> pendingTask;
    volatile boolean cancelled;

    RealmAsyncTask(Future<?> pendingTask) {
        this.pendingTask = pendingTask;
    }

    /**
     * Stops the transaction if it has not committed yet (it is then rolled back) and drops its
     * callback.
     */
    public void cancel() {
        cancelled = true;
        pendingTask.cancel(true);
    }
}
