package com.renrorix.apps.votox.di;

import android.app.Application;

import com.squareup.okhttp.OkHttpClient;

public final class HttpClientFactory implements a.a.a_2<OkHttpClient> {
  private final NetworkModule networkModule;
  private final c.a.a_2<Application> applicationProvider;

  public HttpClientFactory(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient b() {  
    OkHttpClient result = networkModule.createHttpClient(applicationProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<OkHttpClient> create(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    return new HttpClientFactory(networkModule, applicationProvider);
  }
}
