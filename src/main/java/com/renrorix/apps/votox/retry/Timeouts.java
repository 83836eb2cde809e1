/*
 * Starts a one-shot timer and delivers its single tick to next on the Android main thread, with
 * failures going to error; unsubscribing the returned Subscription cancels it.
 */
package com.renrorix.apps.votox.retry;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class Timeouts {

    public static Subscription subscribeWithTimeout(Action1 next, Action1<Throwable> error) {
        // Defaults the timeout to 120150 milliseconds.
        return subscribeWithTimeout(120150L, next, error);
    }

    public static Subscription subscribeWithTimeout(long timeoutMs, Action1 next, Action1<Throwable> error) {
        // timeoutMs is in milliseconds; next and error go to the last subscribe call.
        return Observable.timer(timeoutMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error);
    }

}
