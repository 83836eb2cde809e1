package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.location.LocationProvider;

/**
 * Injects the members of {@link SendMessageActivity}.
 */
public final class SendMessageActivityInjector implements a.a_2<SendMessageActivity> {
  private final a.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<VotoxService> votoxServiceProvider;
  private final c.a.a_2<SessionManager> repositoryProvider;
  private final c.a.a_2<com.google.gson.f> gsonProvider;
  private final c.a.a_2<com.squareup.a.ad> busProvider;
  private final c.a.a_2<LocationProvider> settingsProvider;

  public SendMessageActivityInjector(
      a.a_2<BaseActivity> baseInjector,
      c.a.a_2<VotoxService> votoxServiceProvider,
      c.a.a_2<SessionManager> repositoryProvider,
      c.a.a_2<com.google.gson.f> gsonProvider,
      c.a.a_2<com.squareup.a.ad> busProvider,
      c.a.a_2<LocationProvider> settingsProvider) {
    // The assert runs only with assertions enabled. Otherwise a null provider is stored and fails
    // later in injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert votoxServiceProvider != null;
    this.votoxServiceProvider = votoxServiceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Rejects a null target with NullPointerException before any provider is called.
   */
  @Override
  public void injectMembers(SendMessageActivity member) {
    if (member == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, then this activity's fields. Each provider's b() is
    // called again on every injection.
    baseInjector.injectMembers(member);
    member.apiService = votoxServiceProvider.b();
    member.userSession = repositoryProvider.b();
    member.gson = gsonProvider.b();
    member.picasso = busProvider.b();
    member.locationClient = settingsProvider.b();
  }

  public static a.a_2<SendMessageActivity> create(
      a.a_2<BaseActivity> baseInjector,
      c.a.a_2<VotoxService> votoxServiceProvider,
      c.a.a_2<SessionManager> repositoryProvider,
      c.a.a_2<com.google.gson.f> gsonProvider,
      c.a.a_2<com.squareup.a.ad> busProvider,
      c.a.a_2<LocationProvider> settingsProvider) {
    return new SendMessageActivityInjector(
        baseInjector, votoxServiceProvider, repositoryProvider, gsonProvider, busProvider, settingsProvider);
  }
}
