/*
 * Field injector for CallActivity: after the parent injector for CallActivityObserver fills
 * inherited members, each of five providers supplies one value that is written straight into a
 * CallActivity field. Providers are held from construction and queried again on every
 * injectMembers call, so whether instances are shared depends on each provider's scope.
 */
package com.renrorix.apps.votox.ui.messages.call;

import com.google.gson.Gson;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.libs.rtc.core.RtcClient;
import com.renrorix.libs.rtc.CallActivityObserver;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallActivityMembersInjector implements MembersInjector<CallActivity> {
  private final MembersInjector<CallActivityObserver> membersInjector;

  private final Provider<VotoxService> votoxServiceProvider;

  private final Provider<SessionManager> repositoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RtcClient> rtcFactoryProvider;

  public CallActivityMembersInjector(
      MembersInjector<CallActivityObserver> membersInjector,
      Provider<VotoxService> votoxServiceProvider,
      Provider<SessionManager> repositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<RtcClient> rtcFactoryProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert votoxServiceProvider != null;
    this.votoxServiceProvider = votoxServiceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert rtcFactoryProvider != null;
    this.rtcFactoryProvider = rtcFactoryProvider;
  }

  @Override
  public void injectMembers(CallActivity instance) {
    // A null target fails fast with a clear message instead of inside the parent injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected first, so the parent's fields are set before this class
    // writes its own.
    membersInjector.injectMembers(instance);
    instance.votoxService = votoxServiceProvider.get();
    instance.sessionManager = repositoryProvider.get();
    instance.httpClient = okHttpClientProvider.get();
    instance.gson = gsonProvider.get();
    // The RtcClient from rtcFactoryProvider is stored in the field named callState.
    instance.callState = rtcFactoryProvider.get();
  }

  /**
   * Static factory with the same null rules as the constructor.
   */
  public static MembersInjector<CallActivity> create(
      MembersInjector<CallActivityObserver> membersInjector,
      Provider<VotoxService> votoxServiceProvider,
      Provider<SessionManager> repositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<RtcClient> rtcFactoryProvider) {
      return new CallActivityMembersInjector(
          membersInjector,
          votoxServiceProvider,
          repositoryProvider,
          okHttpClientProvider,
          gsonProvider,
          rtcFactoryProvider);
  }
}
