package com.renrorix.apps.votox.di;

import com.google.gson.Gson;

public final class GsonFactory implements a.a.a_2<Gson> {
  private final NetworkModule networkModule;

  public GsonFactory(NetworkModule networkModule) {  
    assert networkModule != null;
    this.networkModule = networkModule;
  }

  @Override
  public Gson b() {  
    Gson result = networkModule.provideGson();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<Gson> create(NetworkModule networkModule) {  
    return new GsonFactory(networkModule);
  }
}
