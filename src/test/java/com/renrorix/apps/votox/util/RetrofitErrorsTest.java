/*
 * Checks that RetrofitErrors reads the retry seconds, retry minutes, maximum attempts and error
 * word from a failed response's JSON body. When the body is missing or is not JSON, the retry
 * values fall back to 60 and the word falls back to the empty string.
 */
package com.renrorix.apps.votox.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitErrorsTest {

    /**
     * Builds an HTTP 503 error for a fixed URL. A null body gives a response with no body at all,
     * which is used by the fallback cases.
     */
    private static RetrofitError error(String body) {
        Response response = new Response("http://localhost/", 503, "", Collections.<Header>emptyList(),
                body == null ? null : new TypedByteArray("application/json", body.getBytes()));
        return RetrofitError.httpError("http://localhost/", response, null, null);
    }

    @Test
    public void theErrorBodyGivesItsValuesAndAMissingOrBrokenBodyTheDefaults() {
        RetrofitError error = error("{\"seconds\":15,\"minutes\":5,\"maximum\":2,\"word\":\"spam\"}");
        assertEquals(15, RetrofitErrors.retrySeconds(error));
        assertEquals(5, RetrofitErrors.retryMinutes(error));
        assertEquals(2, RetrofitErrors.maxAttempts(error));
        assertEquals("spam", RetrofitErrors.errorWord(error));

        // Seconds and minutes share the same fallback of 60, whether the body is absent or
        // unparseable.
        assertEquals(60, RetrofitErrors.retrySeconds(error(null)));
        assertEquals(60, RetrofitErrors.retryMinutes(error("not json")));
        assertEquals("", RetrofitErrors.errorWord(error(null)));
    }
}
