/*
 * Fills VotoxApplication's package-private dependency fields from seven providers plus an
 * Application members injector. The constructor, or the static create factory, stores them, and
 * injectMembers or injectVotoxApplication then does the work on a given instance. Sharing
 * VotoxApplication's package is what lets this class write those fields directly.
 */
package com.renrorix.apps.votox;

import android.app.Application;

import com.renrorix.apps.votox.data.LoggingModule;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.libs.rtc.core.RtcClient;
import com.renrorix.location.LocationProvider;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class VotoxApplicationMembersInjector implements MembersInjector<VotoxApplication> {
  private final MembersInjector<Application> applicationProvider;
  private final Provider<LoggingModule> dataManagerProvider;
  private final Provider<Picasso> busProvider;
  private final Provider<SessionManager> sessionProvider;
  private final Provider<LocationProvider> configProvider;
  private final Provider<VotoxService> votoxServiceProvider;
  private final Provider<Realm> realmProvider;
  private final Provider<RtcClient> callManagerProvider;

  public VotoxApplicationMembersInjector(MembersInjector<Application> applicationProvider,Provider<LoggingModule> dataManagerProvider,Provider<Picasso> busProvider,Provider<SessionManager> sessionProvider,Provider<LocationProvider> configProvider,Provider<VotoxService> votoxServiceProvider,Provider<Realm> realmProvider,Provider<RtcClient> callManagerProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null is stored and
    // shows up as a NullPointerException once injection calls it.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert votoxServiceProvider != null;
    this.votoxServiceProvider = votoxServiceProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert callManagerProvider != null;
    this.callManagerProvider = callManagerProvider;
  }

  @Override
  public void injectMembers(VotoxApplication instance) {
    injectVotoxApplication(instance);
  }

  public void injectVotoxApplication(VotoxApplication instance) {  
    // A null target is rejected before any provider is called, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, then the seven fields in declaration order, one get() each;
    // whether two injections share an object depends on each provider.
    applicationProvider.injectMembers(instance);
    instance.dataManager = dataManagerProvider.get();
    instance.bus = busProvider.get();
    instance.session = sessionProvider.get();
    instance.config = configProvider.get();
    instance.votoxService = votoxServiceProvider.get();
    instance.realm = realmProvider.get();
    instance.callManager = callManagerProvider.get();
  }

  /**
   * Same as calling the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<VotoxApplication> create(MembersInjector<Application> applicationProvider,Provider<LoggingModule> dataManagerProvider,Provider<Picasso> busProvider,Provider<SessionManager> sessionProvider,Provider<LocationProvider> configProvider,Provider<VotoxService> votoxServiceProvider,Provider<Realm> realmProvider,Provider<RtcClient> callManagerProvider) {  
      return new VotoxApplicationMembersInjector(applicationProvider,dataManagerProvider,busProvider,sessionProvider,configProvider,votoxServiceProvider,realmProvider,callManagerProvider);
  }
}
