package com.renrorix.apps.votox.retry;

import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * attemptCount lives on the instance and only grows, so one instance counts failures across all
 * its uses.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxAttempts;
    private final int delayMillis;
    private int attemptCount;

    public RetryWithDelay(int maxAttempts, int delayMillis) {
        this.maxAttempts = maxAttempts;
        this.delayMillis = delayMillis;
        this.attemptCount = 0;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(RetryWithDelayFunc.create(this));
    }

    /**
     * With maxAttempts 3, failures one and two take the delay branch and the third goes to
     * Observable.error; maxAttempts of 1 or less never delays.
     */
    Observable retryOrFail(Throwable throwable) {
        // Client errors (4xx) are not retried
        if (throwable instanceof RetrofitError) {
            Response response = ((RetrofitError)throwable).getResponse();
            // Integer division: 404 / 100 is 4 and 503 / 100 is 5; a missing response falls
            // through to the attempt count.
            if (response != null && response.getStatus() / 100 == 4) {
                return Observable.error(throwable);
            }
        }

        // Retry as long as we haven't hit maxAttempts.
        return ++attemptCount < maxAttempts ?
            Observable.timer(delayMillis, TimeUnit.MILLISECONDS) :
            Observable.error(throwable);
    }
}
