/*
 * Dagger factory for the fixed Retrofit Endpoint that AppModule.provideEndpoint builds.
 */
package com.renrorix.apps.votox.di;

import retrofit.Endpoint;
import dagger.internal.Factory;

public final class EndpointFactory implements Factory<Endpoint> {
  private final AppModule module;

  public EndpointFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Endpoint get() {  
    // Each get() calls provideEndpoint again; this factory keeps no instance, and it rejects a
    // null result.
    Endpoint result = module.provideEndpoint();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Endpoint> create(AppModule module) {  
    return new EndpointFactory(module);
  }
}
