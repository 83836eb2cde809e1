package com.renrorix.apps.votox.ui.messages;

import android.app.IntentService;

import com.renrorix.apps.votox.data.api.VotoxService;

/**
 * Injects the members of {@link CleanupConversationIntentService}.
 */
public final class CleanupConversationIntentServiceInjector implements a.a_2<CleanupConversationIntentService> {
  private final a.a_2<IntentService> baseInjector;
  private final c.a.a_2<VotoxService> votoxServiceProvider;

  public CleanupConversationIntentServiceInjector(
      a.a_2<IntentService> baseInjector,
      c.a.a_2<VotoxService> votoxServiceProvider) {
    // These checks run only with assertions enabled. Otherwise a null provider surfaces later in
    // injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert votoxServiceProvider != null;
    this.votoxServiceProvider = votoxServiceProvider;
  }

  @Override
  public void injectMembers(CleanupConversationIntentService member) {
    if (member == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members come first, then votoxService from a fresh provider call.
    baseInjector.injectMembers(member);
    member.votoxService = votoxServiceProvider.b();
  }

  public static a.a_2<CleanupConversationIntentService> create(
      a.a_2<IntentService> baseInjector,
      c.a.a_2<VotoxService> votoxServiceProvider) {
    return new CleanupConversationIntentServiceInjector(
        baseInjector, votoxServiceProvider);
  }
}
