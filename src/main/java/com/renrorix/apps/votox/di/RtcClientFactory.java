package com.renrorix.apps.votox.di;

import android.app.Application;

import com.renrorix.libs.rtc.core.RtcClient;

public final class RtcClientFactory implements a.a.a_2<RtcClient> {
  private final NetworkModule networkModule;
  private final c.a.a_2<Application> applicationProvider;

  public RtcClientFactory(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RtcClient b() {  
    RtcClient result = networkModule.provideRtcClient(applicationProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<RtcClient> create(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    return new RtcClientFactory(networkModule, applicationProvider);
  }
}
