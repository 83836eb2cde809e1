/*
 * Builds the Retrofit REST stack and holds the static hooks that its helper classes call back
 * into. The endpoint, the OkHttp client, Gson and the request interceptor feed provideRestAdapter,
 * and provideVotoxService turns the resulting adapter into the service. On each request,
 * RequestInterceptorImpl calls addAuthHeaders. RetrofitLogger calls logMessage. ErrorHandlerImpl
 * calls handleRetrofitError, which opens a screen for some HTTP statuses.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;

import com.google.gson.Gson;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.RetrofitErrors;
import com.squareup.okhttp.OkHttpClient;

import timber.log.Timber;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public final class AppModule {

    /**
     * Picks a screen by HTTP status; for example, a 426 response is logged and opens the update
     * screen. Other statuses, and errors with no response, pass through untouched. The same error
     * is always returned, so Retrofit still throws it to the caller.
     */
    static Throwable handleRetrofitError(Application context, RetrofitError error) {
        if (error != null && error.getResponse() != null) {
            switch (error.getResponse().getStatus()) {
                // Unlike the other two cases, 503 is not passed to Timber.e.
                case 503:
                    Navigator.openMaintenance(context, RetrofitErrors.retryMinutes(error));
                    break;
                case 426:
                    Timber.e(error, "Upgrade Required");
                    Navigator.openUpdateRequired(context);
                    break;
                case 401:
                    Timber.e(error, "Unauthorized");
                    Navigator.openUnauthorized(context);
                    break;
            }
        }

        return error;
    }

    static void addAuthHeaders(SessionManager session, RequestInterceptor.RequestFacade facade) {
        facade.addHeader("User-Agent", "Votox/1.1");
        // The User-Agent goes on every request, but the token header is added only while the
        // session is not logged out.
        if (!session.isLoggedOut()) {
            facade.addHeader("X-Auth-Token", session.getSession().loginName);
        }
    }

    static void logMessage(String message) {
        Timber.d(message);
    }

    Endpoint provideEndpoint() {
        return Endpoints.newFixedEndpoint(com.renrorix.apps.votox.util.Hosts.host("https://api.app.example"));
    }

    /**
     * Returns the result of client.clone(), a separate instance from the one passed in.
     */
    OkHttpClient cloneClient(OkHttpClient client) {
        return client.clone();
    }

    RestAdapter provideRestAdapter(Application application,
            Endpoint endpoint,
            OkHttpClient client,
            Gson gson,
            RequestInterceptor interceptor) {

        // With LogLevel.NONE, Retrofit writes no request or response logs, so RetrofitLogger has
        // no effect until the level is raised. Errors go to an ErrorHandlerImpl bound to this
        // application.
        return new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(endpoint)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(interceptor)
                .setLog(RetrofitLogger.getInstance())
                .setConverter(new GsonConverter(gson))
                .setErrorHandler(ErrorHandlerImpl.create(application))
                .build();
    }

    VotoxService provideVotoxService(RestAdapter restAdapter) {
        return restAdapter.create(VotoxService.class);
    }

    RequestInterceptor provideRequestInterceptor(SessionManager session) {
        return RequestInterceptorImpl.create(session);
    }
}
