package com.renrorix.apps.votox.retry;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.a.b.a_2;
import rx.c.b_2;

public class Timeouts {

    public static Subscription subscribeWithTimeout(b_2 next, b_2<Throwable> error) {
        // Uses 120150 ms when the caller gives no timeout.
        return subscribeWithTimeout(120150L, next, error);
    }

    public static Subscription subscribeWithTimeout(long timeoutMs, b_2 next, b_2<Throwable> error) {
        // timeoutMs is in milliseconds; next and error go to the last a call.
        return Observable.b(timeoutMs, TimeUnit.MILLISECONDS)
                .a(a_2.a())
                .a(next, error);
    }

}
