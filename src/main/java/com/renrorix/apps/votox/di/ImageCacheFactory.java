package com.renrorix.apps.votox.di;

import android.app.Application;

import com.renrorix.apps.votox.util.html.transform.BlurTransform;

public final class ImageCacheFactory implements a.a.a_2<BlurTransform> {
  private final NetworkModule networkModule;
  private final c.a.a_2<Application> applicationProvider;

  public ImageCacheFactory(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BlurTransform b() {  
    BlurTransform result = networkModule.provideImageCache(applicationProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<BlurTransform> create(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    return new ImageCacheFactory(networkModule, applicationProvider);
  }
}
