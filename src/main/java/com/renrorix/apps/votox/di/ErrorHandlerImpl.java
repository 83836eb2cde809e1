/*
 * Retrofit error handler that passes every error, along with the Application captured at creation,
 * to AppModule.handleRetrofitError and returns whatever that gives back.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

final class ErrorHandlerImpl implements ErrorHandler {
    private final Application application;

    private ErrorHandlerImpl(Application application) {
        this.application = application;
    }

    public static ErrorHandler create(Application application) {
        return new ErrorHandlerImpl(application);
    }

    @Override
    public Throwable handleError(RetrofitError error) {
        return AppModule.handleRetrofitError(application, error);
    }
}
