/*
 * Adapts RetryWithDelay to a Func1 for flatMap, passing each error from the attempts stream to
 * retryOrFail.
 */
package com.renrorix.apps.votox.retry;

import rx.functions.Func1;

final class RetryWithDelayFunc implements Func1 {
    private final RetryWithDelay owner;

    private RetryWithDelayFunc(RetryWithDelay owner) {
        this.owner = owner;
    }

    public static Func1 create(RetryWithDelay retryWithDelay) {
        return new RetryWithDelayFunc(retryWithDelay);
    }

    @Override
    /**
     * @see RetryWithDelay#retryOrFail(Throwable)
     */
    public Object call(Object p1) {
        // All calls share the owner's attemptCount.
        return owner.retryOrFail((Throwable) p1);
    }
}
