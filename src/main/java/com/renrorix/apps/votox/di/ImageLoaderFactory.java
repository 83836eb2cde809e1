package com.renrorix.apps.votox.di;

import android.app.Application;

import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;

public final class ImageLoaderFactory implements a.a.a_2<BorderedCircleTransform> {
  private final NetworkModule networkModule;
  private final c.a.a_2<Application> applicationProvider;

  public ImageLoaderFactory(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BorderedCircleTransform b() {  
    BorderedCircleTransform result = networkModule.provideImageLoader(applicationProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<BorderedCircleTransform> create(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    return new ImageLoaderFactory(networkModule, applicationProvider);
  }
}
