package com.renrorix.apps.votox.di;

import com.squareup.okhttp.OkHttpClient;

public final class OkHttpClientFactory implements a.a.a_2<OkHttpClient> {
  private final AppModule appModule;
  private final c.a.a_2<OkHttpClient> clientProvider;

  public OkHttpClientFactory(AppModule appModule, c.a.a_2<OkHttpClient> clientProvider) {  
    assert appModule != null;
    this.appModule = appModule;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient b() {  
    OkHttpClient result = appModule.cloneClient(clientProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<OkHttpClient> create(AppModule appModule, c.a.a_2<OkHttpClient> clientProvider) {  
    return new OkHttpClientFactory(appModule, clientProvider);
  }
}
