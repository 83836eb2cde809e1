package com.renrorix.apps.votox.di;

import android.app.Application;

import com.squareup.a.ad;
import com.squareup.okhttp.OkHttpClient;

public final class PicassoFactory implements a.a.a_2<ad> {
  private final NetworkModule networkModule;
  private final c.a.a_2<Application> applicationProvider;
  private final c.a.a_2<OkHttpClient> clientProvider;

  public PicassoFactory(
      NetworkModule networkModule,
      c.a.a_2<Application> applicationProvider,
      c.a.a_2<OkHttpClient> clientProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public ad b() {  
    ad result = networkModule.providePicasso(applicationProvider.b(), clientProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<ad> create(
      NetworkModule networkModule,
      c.a.a_2<Application> applicationProvider,
      c.a.a_2<OkHttpClient> clientProvider) {  
    return new PicassoFactory(networkModule, applicationProvider, clientProvider);
  }
}
