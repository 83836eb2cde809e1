/*
 * Dagger factory for the Retrofit RestAdapter. Each get() pulls the Application, Endpoint,
 * OkHttpClient, Gson and RequestInterceptor from its five providers, in that order. It passes them
 * to AppModule.provideRestAdapter, which wires them into a new adapter along with ErrorHandlerImpl
 * and RetrofitLogger.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RestAdapterFactory implements Factory<RestAdapter> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<Endpoint> endpointProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;
  /**
   * The factory stores providers rather than instances, so each dependency is resolved only when
   * get() runs, not when the factory is created.
   */
  private final Provider<RequestInterceptor> interceptorProvider;

  public RestAdapterFactory(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<Endpoint> endpointProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider,
      Provider<RequestInterceptor> interceptorProvider) {  
    // These checks run only when assertions are enabled. Otherwise a null provider fails later,
    // inside get().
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
  public RestAdapter get() {  
    // Nothing is cached, so every call builds a separate RestAdapter. If any provider throws, the
    // providers after it are not called and no adapter is built.
    RestAdapter result = module.provideRestAdapter(applicationProvider.get(), endpointProvider.get(), clientProvider.get(), gsonProvider.get(), interceptorProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<RestAdapter> create(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<Endpoint> endpointProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider,
      Provider<RequestInterceptor> interceptorProvider) {  
    return new RestAdapterFactory(module, applicationProvider, endpointProvider, clientProvider, gsonProvider, interceptorProvider);
  }
}
