/*
 * Dagger members injector for TalkFragment that runs the BaseTabFragment injector and then sets
 * userSession from the SessionManager provider.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.base.BaseTabFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TalkFragmentMembersInjector implements MembersInjector<TalkFragment> {
  private final MembersInjector<BaseTabFragment> baseInjector;
  private final Provider<SessionManager> repositoryProvider;

  public TalkFragmentMembersInjector(MembersInjector<BaseTabFragment> baseInjector,
      Provider<SessionManager> repositoryProvider) {
    // The asserts check the arguments only when Java assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(TalkFragment instance) {
    // A null target is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are injected before userSession, keeping superclass-then-subclass order.
    baseInjector.injectMembers(instance);
    // The provider is asked on every injection; whether it returns a shared SessionManager depends
    // on its binding.
    instance.userSession = repositoryProvider.get();
  }

  public static MembersInjector<TalkFragment> create(
      MembersInjector<BaseTabFragment> baseInjector,
      Provider<SessionManager> repositoryProvider) {
    return new TalkFragmentMembersInjector(baseInjector, repositoryProvider);
  }
}
