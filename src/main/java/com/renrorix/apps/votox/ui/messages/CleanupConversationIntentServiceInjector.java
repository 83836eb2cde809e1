/*
 * Dagger members injector for CleanupConversationIntentService that delegates to the IntentService
 * injector for inherited members, then sets votoxService by calling its provider on each
 * injectMembers call.
 */
package com.renrorix.apps.votox.ui.messages;

import android.app.IntentService;

import com.renrorix.apps.votox.data.api.VotoxService;

/**
 * Injects the members of {@link CleanupConversationIntentService}.
 */
public final class CleanupConversationIntentServiceInjector implements dagger.MembersInjector<CleanupConversationIntentService> {
  private final dagger.MembersInjector<IntentService> baseInjector;
  private final javax.inject.Provider<VotoxService> votoxServiceProvider;

  public CleanupConversationIntentServiceInjector(
      dagger.MembersInjector<IntentService> baseInjector,
      javax.inject.Provider<VotoxService> votoxServiceProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert votoxServiceProvider != null;
    this.votoxServiceProvider = votoxServiceProvider;
  }

  @Override
  public void injectMembers(CleanupConversationIntentService member) {
    // A null target is rejected with an explicit NullPointerException before the base injector or
    // the provider is touched.
    if (member == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected before votoxService, the same order the other injectors in this
    // package use.
    baseInjector.injectMembers(member);
    member.votoxService = votoxServiceProvider.get();
  }

  public static dagger.MembersInjector<CleanupConversationIntentService> create(
      dagger.MembersInjector<IntentService> baseInjector,
      javax.inject.Provider<VotoxService> votoxServiceProvider) {
    return new CleanupConversationIntentServiceInjector(
        baseInjector, votoxServiceProvider);
  }
}
