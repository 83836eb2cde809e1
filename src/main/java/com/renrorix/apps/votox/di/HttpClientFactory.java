/*
 * Dagger factory for the base OkHttpClient. It takes the Application from its provider and passes
 * it to NetworkModule.createHttpClient, which sets the timeouts, the retry interceptor and the
 * disk cache.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;

import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule networkModule;
  private final Provider<Application> applicationProvider;

  public HttpClientFactory(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {  
    // Each get() builds a new client with its own Cache object over the same "http" cache
    // directory, and both the provider and the module are called again each time.
    OkHttpClient result = networkModule.createHttpClient(applicationProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<OkHttpClient> create(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    return new HttpClientFactory(networkModule, applicationProvider);
  }
}
