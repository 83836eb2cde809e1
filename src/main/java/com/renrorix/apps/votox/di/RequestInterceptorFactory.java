package com.renrorix.apps.votox.di;

import com.renrorix.apps.votox.data.SessionManager;

import retrofit.RequestInterceptor;

public final class RequestInterceptorFactory implements a.a.a_2<RequestInterceptor> {
  private final AppModule module;
  private final c.a.a_2<SessionManager> sessionProvider;

  public RequestInterceptorFactory(AppModule module, c.a.a_2<SessionManager> sessionProvider) {  
    assert module != null;
    this.module = module;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public RequestInterceptor b() {  
    RequestInterceptor result = module.provideRequestInterceptor(sessionProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<RequestInterceptor> create(AppModule module, c.a.a_2<SessionManager> sessionProvider) {  
    return new RequestInterceptorFactory(module, sessionProvider);
  }
}
