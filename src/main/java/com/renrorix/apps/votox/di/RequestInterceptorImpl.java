/*
 * Retrofit interceptor bound to one SessionManager. For each outgoing request, it delegates to
 * AppModule.addAuthHeaders, which adds the User-Agent and, when logged in, the token header.
 */
package com.renrorix.apps.votox.di;

import com.renrorix.apps.votox.data.SessionManager;

import retrofit.RequestInterceptor;

final class RequestInterceptorImpl implements RequestInterceptor {
    private final SessionManager session;

    private RequestInterceptorImpl(SessionManager session) {
        this.session = session;
    }

    public static RequestInterceptor create(SessionManager session) {
        return new RequestInterceptorImpl(session);
    }

    @Override public void intercept(RequestFacade request) {
        AppModule.addAuthHeaders(session, request);
    }
}
