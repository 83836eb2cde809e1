package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.base.BaseActivity;

/**
 * Injects the members of {@link BaseConversationActivity}.
 */
public final class BaseConversationActivityInjector implements a.a_2<BaseConversationActivity> {
  private final a.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<SessionManager> repositoryProvider;
  private final c.a.a_2<VotoxService> votoxServiceProvider;
  private final c.a.a_2<com.squareup.a.ad> busProvider;

  public BaseConversationActivityInjector(
      a.a_2<BaseActivity> baseInjector,
      c.a.a_2<SessionManager> repositoryProvider,
      c.a.a_2<VotoxService> votoxServiceProvider,
      c.a.a_2<com.squareup.a.ad> busProvider) {
    // Asserts are skipped unless assertions are enabled, so a null provider may only fail later
    // inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert votoxServiceProvider != null;
    this.votoxServiceProvider = votoxServiceProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(BaseConversationActivity member) {
    if (member == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseActivity members are injected before dataManager, votoxService and picasso. Providers
    // are queried on every call.
    baseInjector.injectMembers(member);
    member.dataManager = repositoryProvider.b();
    member.votoxService = votoxServiceProvider.b();
    member.picasso = busProvider.b();
  }

  public static a.a_2<BaseConversationActivity> create(
      a.a_2<BaseActivity> baseInjector,
      c.a.a_2<SessionManager> repositoryProvider,
      c.a.a_2<VotoxService> votoxServiceProvider,
      c.a.a_2<com.squareup.a.ad> busProvider) {
    return new BaseConversationActivityInjector(
        baseInjector, repositoryProvider, votoxServiceProvider, busProvider);
  }
}
