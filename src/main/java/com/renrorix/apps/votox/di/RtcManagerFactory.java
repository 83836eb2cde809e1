/*
 * Dagger factory that yields a RingtonePlayer, built by NetworkModule.provideRtcManager from the
 * Application that its provider returns.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;

import com.renrorix.libs.rtc.core.RingtonePlayer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RtcManagerFactory implements Factory<RingtonePlayer> {
  private final NetworkModule networkModule;
  private final Provider<Application> applicationProvider;

  public RtcManagerFactory(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    assert networkModule != null;
    this.networkModule = networkModule;
    assert applicationProvider != null;
    // These assertions run only when assertions are enabled; otherwise a null provider surfaces
    // later, inside get().
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RingtonePlayer get() {  
    // provideRtcManager always uses new, so every get() returns a separate RingtonePlayer, and two
    // injections never share one player.
    RingtonePlayer result = networkModule.provideRtcManager(applicationProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<RingtonePlayer> create(NetworkModule networkModule, Provider<Application> applicationProvider) {  
    return new RtcManagerFactory(networkModule, applicationProvider);
  }
}
