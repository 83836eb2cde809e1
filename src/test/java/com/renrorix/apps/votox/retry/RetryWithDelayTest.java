package com.renrorix.apps.votox.retry;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.Test;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import rx.Observable;

public class RetryWithDelayTest {

    @Test
    public void aClientErrorGivesUpAtOnce() {
        Response response = new Response("http://localhost/", 404, "", Collections.<Header>emptyList(), null);
        RetrofitError notFound = RetrofitError.httpError("http://localhost/", response, null, null);
        try {
            new RetryWithDelay(3, 1).call(Observable.just(notFound)).toBlocking().single();
            fail();
        } catch (RetrofitError e) {
            assertSame(notFound, e);
        }
    }
}
