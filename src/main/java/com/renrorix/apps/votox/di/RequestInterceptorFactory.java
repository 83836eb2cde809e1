/*
 * Dagger factory for the Retrofit request interceptor. It takes a SessionManager from its provider
 * and passes it to AppModule.provideRequestInterceptor, which wraps it in a
 * RequestInterceptorImpl.
 */
package com.renrorix.apps.votox.di;

import com.renrorix.apps.votox.data.SessionManager;

import retrofit.RequestInterceptor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final AppModule module;
  private final Provider<SessionManager> sessionProvider;

  public RequestInterceptorFactory(AppModule module, Provider<SessionManager> sessionProvider) {  
    assert module != null;
    this.module = module;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public RequestInterceptor get() {  
    // The session is fetched once per get() and kept inside the returned interceptor, which then
    // checks its logged-in state on every request.
    RequestInterceptor result = module.provideRequestInterceptor(sessionProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<RequestInterceptor> create(AppModule module, Provider<SessionManager> sessionProvider) {  
    return new RequestInterceptorFactory(module, sessionProvider);
  }
}
