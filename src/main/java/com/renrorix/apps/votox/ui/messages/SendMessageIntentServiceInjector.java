package com.renrorix.apps.votox.ui.messages;

import android.app.IntentService;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;

/**
 * Injects the members of {@link SendMessageIntentService}.
 */
public final class SendMessageIntentServiceInjector implements a.a_2<SendMessageIntentService> {
  private final a.a_2<IntentService> baseInjector;
  private final c.a.a_2<VotoxService> votoxServiceProvider;
  private final c.a.a_2<SessionManager> repositoryProvider;
  private final c.a.a_2<com.google.gson.f> gsonProvider;

  public SendMessageIntentServiceInjector(
      a.a_2<IntentService> baseInjector,
      c.a.a_2<VotoxService> votoxServiceProvider,
      c.a.a_2<SessionManager> repositoryProvider,
      c.a.a_2<com.google.gson.f> gsonProvider) {
    // Assertions may be disabled, so a null provider can get past this and fail only when
    // injectMembers calls it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert votoxServiceProvider != null;
    this.votoxServiceProvider = votoxServiceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(SendMessageIntentService member) {
    if (member == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // IntentService members come first, then votoxService, session and gson, each taken fresh from
    // its provider.
    baseInjector.injectMembers(member);
    member.votoxService = votoxServiceProvider.b();
    member.session = repositoryProvider.b();
    member.gson = gsonProvider.b();
  }

  public static a.a_2<SendMessageIntentService> create(
      a.a_2<IntentService> baseInjector,
      c.a.a_2<VotoxService> votoxServiceProvider,
      c.a.a_2<SessionManager> repositoryProvider,
      c.a.a_2<com.google.gson.f> gsonProvider) {
    return new SendMessageIntentServiceInjector(
        baseInjector, votoxServiceProvider, repositoryProvider, gsonProvider);
  }
}
