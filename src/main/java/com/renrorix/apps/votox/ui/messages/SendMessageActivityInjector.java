/*
 * Dagger members injector for SendMessageActivity. After the BaseActivity injector fills inherited
 * members, it sets the activity's apiService, userSession, gson, picasso and locationClient fields
 * from five providers. The provider field names do not match what they supply: busProvider
 * supplies Picasso, settingsProvider supplies the LocationProvider and repositoryProvider supplies
 * the SessionManager. Because of this, read the types rather than the names when changing the
 * wiring.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.location.LocationProvider;

/**
 * Injects the members of {@link SendMessageActivity}.
 */
public final class SendMessageActivityInjector implements dagger.MembersInjector<SendMessageActivity> {
  private final dagger.MembersInjector<BaseActivity> baseInjector;
  private final javax.inject.Provider<VotoxService> votoxServiceProvider;
  private final javax.inject.Provider<SessionManager> repositoryProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<com.squareup.picasso.Picasso> busProvider;
  private final javax.inject.Provider<LocationProvider> settingsProvider;

  public SendMessageActivityInjector(
      dagger.MembersInjector<BaseActivity> baseInjector,
      javax.inject.Provider<VotoxService> votoxServiceProvider,
      javax.inject.Provider<SessionManager> repositoryProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider,
      javax.inject.Provider<com.squareup.picasso.Picasso> busProvider,
      javax.inject.Provider<LocationProvider> settingsProvider) {
    // Asserts are checked only when assertions are enabled, so in normal builds a null provider is
    // stored and fails later when injectMembers calls get on it.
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

  @Override
  public void injectMembers(SendMessageActivity member) {
    if (member == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected first, then each subclass field gets one get call per
    // injection.
    baseInjector.injectMembers(member);
    member.apiService = votoxServiceProvider.get();
    member.userSession = repositoryProvider.get();
    member.gson = gsonProvider.get();
    member.picasso = busProvider.get();
    member.locationClient = settingsProvider.get();
  }

  public static dagger.MembersInjector<SendMessageActivity> create(
      dagger.MembersInjector<BaseActivity> baseInjector,
      javax.inject.Provider<VotoxService> votoxServiceProvider,
      javax.inject.Provider<SessionManager> repositoryProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider,
      javax.inject.Provider<com.squareup.picasso.Picasso> busProvider,
      javax.inject.Provider<LocationProvider> settingsProvider) {
    // Every provider has a distinct type, so a misordered argument list fails to compile rather
    // than injecting the wrong object.
    return new SendMessageActivityInjector(
        baseInjector, votoxServiceProvider, repositoryProvider, gsonProvider, busProvider, settingsProvider);
  }
}
