/*
 * Single shared OkHttp interceptor whose intercept just runs NetworkModule.proceedWithRetry,
 * giving each request up to three attempts. buildHttpClient installs it.
 */
package com.renrorix.apps.votox.di;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class RetryInterceptor implements Interceptor {
    private static final RetryInterceptor instance = new RetryInterceptor();

    private RetryInterceptor() {

    }

    public static Interceptor getInstance() {
        return instance;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        return NetworkModule.proceedWithRetry(chain);
    }
}
