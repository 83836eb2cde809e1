/*
 * Dagger factory for an RtcClient, built by NetworkModule.provideRtcClient from the Application
 * that its provider returns.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;

import com.renrorix.libs.rtc.core.RtcClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RtcClientFactory implements Factory<RtcClient> {
  private final NetworkModule networkModule;
  private final Provider<Application> applicationProvider;

  public RtcClientFactory(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    // These assertions run only when assertions are enabled; otherwise a null provider fails on
    // the first get().
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RtcClient get() {  
    // Each get() constructs a new RtcClient, because neither this factory nor provideRtcClient
    // keeps an instance.
    RtcClient result = networkModule.provideRtcClient(applicationProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<RtcClient> create(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    return new RtcClientFactory(networkModule, applicationProvider);
  }
}
