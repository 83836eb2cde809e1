/*
 * Dagger members injector for SendMessageIntentService that runs the IntentService injector for
 * inherited members, then sets votoxService, session and gson from three providers. The create
 * factory and the constructor take the same four arguments in the same order.
 */
package com.renrorix.apps.votox.ui.messages;

import android.app.IntentService;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;

/**
 * Injects the members of {@link SendMessageIntentService}.
 */
public final class SendMessageIntentServiceInjector implements dagger.MembersInjector<SendMessageIntentService> {
  private final dagger.MembersInjector<IntentService> baseInjector;
  private final javax.inject.Provider<VotoxService> votoxServiceProvider;
  private final javax.inject.Provider<SessionManager> repositoryProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

  public SendMessageIntentServiceInjector(
      dagger.MembersInjector<IntentService> baseInjector,
      javax.inject.Provider<VotoxService> votoxServiceProvider,
      javax.inject.Provider<SessionManager> repositoryProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
    // These asserts are skipped unless assertions are enabled, so in normal builds a null
    // dependency is not caught here.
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
    // Rejects a null service up front, before the base injector or any provider runs.
    if (member == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members come first, matching the other injectors in this package.
    baseInjector.injectMembers(member);
    member.votoxService = votoxServiceProvider.get();
    // session is filled from repositoryProvider, which supplies the SessionManager.
    member.session = repositoryProvider.get();
    member.gson = gsonProvider.get();
  }

  public static dagger.MembersInjector<SendMessageIntentService> create(
      dagger.MembersInjector<IntentService> baseInjector,
      javax.inject.Provider<VotoxService> votoxServiceProvider,
      javax.inject.Provider<SessionManager> repositoryProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
    return new SendMessageIntentServiceInjector(
        baseInjector, votoxServiceProvider, repositoryProvider, gsonProvider);
  }
}
