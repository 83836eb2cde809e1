/*
 * Dagger factory that yields a BlurTransform, built by NetworkModule.provideImageCache from the
 * Application that its provider returns.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;

import com.renrorix.apps.votox.util.html.transform.BlurTransform;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageCacheFactory implements Factory<BlurTransform> {
  private final NetworkModule networkModule;
  private final Provider<Application> applicationProvider;

  public ImageCacheFactory(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BlurTransform get() {  
    // The Application provider and the module are both called on every get(). Because
    // provideImageCache uses new, each call returns a separate BlurTransform constructed with the
    // value 7.
    BlurTransform result = networkModule.provideImageCache(applicationProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<BlurTransform> create(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    return new ImageCacheFactory(networkModule, applicationProvider);
  }
}
