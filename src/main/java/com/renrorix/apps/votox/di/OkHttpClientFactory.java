/*
 * Dagger factory that takes an OkHttpClient from its provider and returns AppModule.cloneClient of
 * it. Each get() therefore yields a clone rather than the provided instance.
 */
package com.renrorix.apps.votox.di;

import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule appModule;
  private final Provider<OkHttpClient> clientProvider;

  public OkHttpClientFactory(AppModule appModule, Provider<OkHttpClient> clientProvider) {  
    assert appModule != null;
    this.appModule = appModule;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {  
    // On every get(), the underlying provider is asked first, and only then is its result cloned.
    OkHttpClient result = appModule.cloneClient(clientProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<OkHttpClient> create(AppModule appModule, Provider<OkHttpClient> clientProvider) {  
    return new OkHttpClientFactory(appModule, clientProvider);
  }
}
