package com.renrorix.apps.votox.di;

import com.renrorix.apps.votox.data.api.VotoxService;

import retrofit.RestAdapter;

public final class VotoxServiceFactory implements a.a.a_2<VotoxService> {
  private final AppModule module;
  private final c.a.a_2<RestAdapter> restAdapterProvider;

  public VotoxServiceFactory(AppModule module, c.a.a_2<RestAdapter> restAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public VotoxService b() {  
    VotoxService result = module.provideVotoxService(restAdapterProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<VotoxService> create(AppModule module, c.a.a_2<RestAdapter> restAdapterProvider) {  
    return new VotoxServiceFactory(module, restAdapterProvider);
  }
}
