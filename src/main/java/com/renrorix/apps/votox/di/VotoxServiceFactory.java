/*
 * Dagger factory for the API service. It takes a RestAdapter from its provider and lets
 * AppModule.provideVotoxService create the VotoxService implementation from it.
 */
package com.renrorix.apps.votox.di;

import com.renrorix.apps.votox.data.api.VotoxService;

import retrofit.RestAdapter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VotoxServiceFactory implements Factory<VotoxService> {
  private final AppModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public VotoxServiceFactory(AppModule module, Provider<RestAdapter> restAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public VotoxService get() {  
    // Retrofit's create builds a new proxy on each call, so each get() returns a new service
    // object tied to the adapter just fetched.
    VotoxService result = module.provideVotoxService(restAdapterProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<VotoxService> create(AppModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new VotoxServiceFactory(module, restAdapterProvider);
  }
}
