/*
 * Dagger members injector for BaseConversationActivity that first lets the BaseActivity injector
 * fill inherited members, then sets the dataManager, votoxService and picasso fields from their
 * providers. The static create factory and the constructor take the same four dependencies in the
 * same order. Each provider's get is called once per injectMembers call.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.base.BaseActivity;

/**
 * Injects the members of {@link BaseConversationActivity}.
 */
public final class BaseConversationActivityInjector implements dagger.MembersInjector<BaseConversationActivity> {
  private final dagger.MembersInjector<BaseActivity> baseInjector;
  private final javax.inject.Provider<SessionManager> repositoryProvider;
  private final javax.inject.Provider<VotoxService> votoxServiceProvider;
  private final javax.inject.Provider<com.squareup.picasso.Picasso> busProvider;

  public BaseConversationActivityInjector(
      dagger.MembersInjector<BaseActivity> baseInjector,
      javax.inject.Provider<SessionManager> repositoryProvider,
      javax.inject.Provider<VotoxService> votoxServiceProvider,
      javax.inject.Provider<com.squareup.picasso.Picasso> busProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // surfaces later as a NullPointerException inside injectMembers.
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
    // Inherited members are injected first, so the subclass fields are set on an activity whose
    // base state is already filled.
    baseInjector.injectMembers(member);
    member.dataManager = repositoryProvider.get();
    member.votoxService = votoxServiceProvider.get();
    // picasso comes from busProvider, which supplies the Picasso instance despite its name.
    member.picasso = busProvider.get();
  }

  public static dagger.MembersInjector<BaseConversationActivity> create(
      dagger.MembersInjector<BaseActivity> baseInjector,
      javax.inject.Provider<SessionManager> repositoryProvider,
      javax.inject.Provider<VotoxService> votoxServiceProvider,
      javax.inject.Provider<com.squareup.picasso.Picasso> busProvider) {
    return new BaseConversationActivityInjector(
        baseInjector, repositoryProvider, votoxServiceProvider, busProvider);
  }
}
