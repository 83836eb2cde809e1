/*
 * An Executor that runs its tasks one at a time, in submission order, on a single daemon thread
 * named "RTCClient". The thread is created only by start(), and execute() silently drops any task
 * handed to it before then.
 */
package com.renrorix.libs.rtc.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The signalling client's worker: start() begins one (daemon) thread that runs the queued tasks in
 * order.
 */
public class RTCClientFactory implements Executor {

    private ExecutorService thread;

    /**
     * The null check keeps the first executor, so calling start() again creates no second thread.
     */
    public synchronized void start() {
        if (thread == null) {
            thread = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable task) {
                    Thread worker = new Thread(task, "RTCClient");
                    // As a daemon, this worker does not keep the JVM alive once other threads
                    // finish.
                    worker.setDaemon(true);
                    return worker;
                }
            });
        }
    }

    @Override
    public synchronized void execute(Runnable task) {
        if (thread != null) {
            thread.execute(task);
        }
    }
}
