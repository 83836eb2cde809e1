/*
 * Dagger factory for the Gson built by NetworkModule.provideGson, with its Realm field exclusion
 * and date adapters.
 */
package com.renrorix.apps.votox.di;

import com.google.gson.Gson;
import dagger.internal.Factory;

public final class GsonFactory implements Factory<Gson> {
  private final NetworkModule networkModule;

  public GsonFactory(NetworkModule networkModule) {  
    assert networkModule != null;
    this.networkModule = networkModule;
  }

  @Override
  public Gson get() {  
    // Nothing is cached here, so each get() builds a new Gson through the module.
    Gson result = networkModule.provideGson();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Gson> create(NetworkModule networkModule) {  
    return new GsonFactory(networkModule);
  }
}
