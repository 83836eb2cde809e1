/*
 * Single shared Retrofit log sink that passes each message to AppModule.logMessage, which writes
 * it at debug level through Timber.
 */
package com.renrorix.apps.votox.di;

import retrofit.RestAdapter;

final class RetrofitLogger implements RestAdapter.Log {
    private static final RetrofitLogger instance = new RetrofitLogger();

    private RetrofitLogger() {

    }

    public static RestAdapter.Log getInstance() {
        return instance;
    }

    @Override public void log(String message) {
        AppModule.logMessage(message);
    }
}
