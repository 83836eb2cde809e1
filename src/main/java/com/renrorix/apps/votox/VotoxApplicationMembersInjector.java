package com.renrorix.apps.votox;

import android.app.Application;

import com.renrorix.apps.votox.data.LoggingModule;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.libs.rtc.client.RtcClient;
import com.renrorix.location.LocationProvider;
import com.squareup.a.ad;

import io.realm.x;

/**
 * Writes provided dependencies into VotoxApplication's package-private fields. This works because
 * both classes are in the same package.
 */
public final class VotoxApplicationMembersInjector implements a.a_2<VotoxApplication> {
  private final a.a_2<Application> applicationProvider;
  private final c.a.a_2<LoggingModule> dataManagerProvider;
  private final c.a.a_2<ad> busProvider;
  private final c.a.a_2<SessionManager> sessionProvider;
  private final c.a.a_2<LocationProvider> configProvider;
  private final c.a.a_2<VotoxService> votoxServiceProvider;
  private final c.a.a_2<x> realmProvider;
  private final c.a.a_2<RtcClient> callManagerProvider;

  public VotoxApplicationMembersInjector(a.a_2<Application> applicationProvider,c.a.a_2<LoggingModule> dataManagerProvider,c.a.a_2<ad> busProvider,c.a.a_2<SessionManager> sessionProvider,c.a.a_2<LocationProvider> configProvider,c.a.a_2<VotoxService> votoxServiceProvider,c.a.a_2<x> realmProvider,c.a.a_2<RtcClient> callManagerProvider) {  
    // Assertions run only when enabled. Otherwise a null provider is stored and fails later,
    // inside injectVotoxApplication.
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
    // A null instance fails here with a clear message instead of failing inside a provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Members from the Application level are injected first, then this class's own fields.
    applicationProvider.injectMembers(instance);
    instance.dataManager = dataManagerProvider.b();
    instance.bus = busProvider.b();
    instance.session = sessionProvider.b();
    instance.config = configProvider.b();
    instance.votoxService = votoxServiceProvider.b();
    instance.realm = realmProvider.b();
    // The fields are set in declaration order, so one provider that throws leaves the later fields
    // null.
    instance.callManager = callManagerProvider.b();
  }

  /**
   * A static factory with the same arguments and result as the constructor.
   */
  public static a.a_2<VotoxApplication> create(a.a_2<Application> applicationProvider,c.a.a_2<LoggingModule> dataManagerProvider,c.a.a_2<ad> busProvider,c.a.a_2<SessionManager> sessionProvider,c.a.a_2<LocationProvider> configProvider,c.a.a_2<VotoxService> votoxServiceProvider,c.a.a_2<x> realmProvider,c.a.a_2<RtcClient> callManagerProvider) {  
      return new VotoxApplicationMembersInjector(applicationProvider,dataManagerProvider,busProvider,sessionProvider,configProvider,votoxServiceProvider,realmProvider,callManagerProvider);
  }
}
