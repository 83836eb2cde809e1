package com.renrorix.apps.votox.di;

import android.app.Application;

public final class RealmFactory implements a.a.a_2<io.realm.x> {
  private final NetworkModule networkModule;
  private final c.a.a_2<Application> applicationProvider;

  public RealmFactory(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public io.realm.x b() {  
    io.realm.x result = networkModule.provideRealm(applicationProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<io.realm.x> create(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    return new RealmFactory(networkModule, applicationProvider);
  }
}
