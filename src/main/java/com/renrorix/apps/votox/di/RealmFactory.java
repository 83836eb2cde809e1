/*
 * Dagger factory for a Realm, obtained through NetworkModule.provideRealm from the Application
 * that its provider returns.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;
import dagger.internal.Factory;
import io.realm.Realm;
import javax.inject.Provider;

public final class RealmFactory implements Factory<Realm> {
  private final NetworkModule networkModule;
  private final Provider<Application> applicationProvider;

  public RealmFactory(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Realm get() {  
    // Every get() goes back through RealmUtils.getRealm, and whether that reuses an instance is
    // decided there, not in this factory.
    Realm result = networkModule.provideRealm(applicationProvider.get());
    // A null Realm turns into a NullPointerException here instead of reaching the class being
    // injected.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Realm> create(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    return new RealmFactory(networkModule, applicationProvider);
  }
}
