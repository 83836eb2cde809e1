package com.renrorix.apps.votox.di;

import android.app.Application;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Builds the adapter from five separately provided parts. Each part comes from its own provider,
 * so the parts can be supplied independently.
 */
public final class RestAdapterFactory implements a.a.a_2<RestAdapter> {
  private final AppModule module;
  private final c.a.a_2<Application> applicationProvider;
  private final c.a.a_2<Endpoint> endpointProvider;
  private final c.a.a_2<OkHttpClient> clientProvider;
  private final c.a.a_2<Gson> gsonProvider;
  private final c.a.a_2<RequestInterceptor> interceptorProvider;

  public RestAdapterFactory(
      AppModule module,
      c.a.a_2<Application> applicationProvider,
      c.a.a_2<Endpoint> endpointProvider,
      c.a.a_2<OkHttpClient> clientProvider,
      c.a.a_2<Gson> gsonProvider,
      c.a.a_2<RequestInterceptor> interceptorProvider) {  
    // These checks run only when assertions are enabled. Otherwise a null provider fails later,
    // inside b().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert endpointProvider != null;
    this.endpointProvider = endpointProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public RestAdapter b() {  
    // Java evaluates the five arguments left to right, so the providers are asked in that order.
    // Each call builds a new adapter with a new client wrapper and error handler.
    RestAdapter result = module.provideRestAdapter(applicationProvider.b(), endpointProvider.b(), clientProvider.b(), gsonProvider.b(), interceptorProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<RestAdapter> create(
      AppModule module,
      c.a.a_2<Application> applicationProvider,
      c.a.a_2<Endpoint> endpointProvider,
      c.a.a_2<OkHttpClient> clientProvider,
      c.a.a_2<Gson> gsonProvider,
      c.a.a_2<RequestInterceptor> interceptorProvider) {  
    return new RestAdapterFactory(module, applicationProvider, endpointProvider, clientProvider, gsonProvider, interceptorProvider);
  }
}
