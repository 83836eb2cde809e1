/*
 * Dagger factory for Picasso. On each get(), it asks its providers for the Application and the
 * OkHttpClient and passes both to NetworkModule.providePicasso, which builds an instance that
 * downloads through that client.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;

import com.squareup.picasso.Picasso;
import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PicassoFactory implements Factory<Picasso> {
  private final NetworkModule networkModule;
  private final Provider<Application> applicationProvider;
  private final Provider<OkHttpClient> clientProvider;

  public PicassoFactory(
      NetworkModule networkModule,
      Provider<Application> applicationProvider,
      Provider<OkHttpClient> clientProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Picasso get() {  
    // Nothing is cached, so each get() builds a separate Picasso from a fresh Picasso.Builder. The
    // Application provider is queried before the client provider.
    Picasso result = networkModule.providePicasso(applicationProvider.get(), clientProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Picasso> create(
      NetworkModule networkModule,
      Provider<Application> applicationProvider,
      Provider<OkHttpClient> clientProvider) {  
    return new PicassoFactory(networkModule, applicationProvider, clientProvider);
  }
}
