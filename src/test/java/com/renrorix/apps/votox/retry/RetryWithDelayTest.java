/*
 * Counts how often a failing HTTP call is subscribed to under RetryWithDelay, to show that its
 * retry rule depends on the status. A 404 client error is tried once, while a 503 is tried three
 * times in all. The counter lives in attempts() and is read only after the blocking call has ended
 * in the expected RetrofitError.
 */
package com.renrorix.apps.votox.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func0;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetryWithDelayTest {

    private static int attempts(final int status) {
        // The anonymous class can only capture a final reference, so the count is kept in a
        // mutable holder.
        final AtomicInteger calls = new AtomicInteger();
        // defer runs the function again on every resubscription, so each retry adds exactly one to
        // the count.
        Observable<Object> call = Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                calls.incrementAndGet();
                Response response = new Response("http://localhost/", status, "", Collections.<Header>emptyList(), null);
                return Observable.error(RetrofitError.httpError("http://localhost/", response, null, null));
            }
        });
        try {
            // For a 503 the test expects three calls in all, so the first argument bounds the
            // attempts including the first one.
            call.retryWhen(new RetryWithDelay(3, 1)).toBlocking().single();
            fail();
        } catch (RetrofitError expected) {
        }
        // The count includes the first subscription, so 1 means no retry happened.
        return calls.get();
    }

    @Test
    public void aClientErrorGivesUpAtOnceAndOthersRetryUpToTheMaximum() {
        assertEquals(1, attempts(404));
        assertEquals(3, attempts(503));
    }
}
