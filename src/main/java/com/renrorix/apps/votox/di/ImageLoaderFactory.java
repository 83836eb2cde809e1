/*
 * Dagger factory that yields a BorderedCircleTransform from NetworkModule.provideImageLoader,
 * passing in the Application taken from its provider.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;

import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageLoaderFactory implements Factory<BorderedCircleTransform> {
  private final NetworkModule networkModule;
  private final Provider<Application> applicationProvider;

  public ImageLoaderFactory(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    // These assertions run only when assertions are enabled; otherwise a null provider fails on
    // the first get().
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BorderedCircleTransform get() {  
    // The provider is queried on each get(), and each call constructs a new
    // BorderedCircleTransform, because nothing is cached here.
    BorderedCircleTransform result = networkModule.provideImageLoader(applicationProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<BorderedCircleTransform> create(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    return new ImageLoaderFactory(networkModule, applicationProvider);
  }
}
