package com.renrorix.apps.votox.di;

import android.app.Application;

import com.renrorix.libs.rtc.core.RingtonePlayer;

public final class RtcManagerFactory implements a.a.a_2<RingtonePlayer> {
  private final NetworkModule networkModule;
  private final c.a.a_2<Application> applicationProvider;

  public RtcManagerFactory(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RingtonePlayer b() {  
    RingtonePlayer result = networkModule.provideRtcManager(applicationProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2<RingtonePlayer> create(NetworkModule networkModule, c.a.a_2<Application> applicationProvider) {  
    return new RtcManagerFactory(networkModule, applicationProvider);
  }
}
