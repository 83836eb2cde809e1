package com.renrorix.apps.votox.ui.main;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.base.BaseActivity;

/**
 * Fills UnauthorizedActivity's one injected field after the base-class members.
 */
public final class UnauthorizedActivityMembersInjector implements dagger.MembersInjector<UnauthorizedActivity> {
  private final dagger.MembersInjector<BaseActivity> superInjector;
  private final javax.inject.Provider<SessionManager> sessionProvider;

  public UnauthorizedActivityMembersInjector(dagger.MembersInjector<BaseActivity> superInjector, javax.inject.Provider<SessionManager> sessionProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override public void injectMembers(UnauthorizedActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.session = sessionProvider.get();
  }

  public static dagger.MembersInjector<UnauthorizedActivity> create(dagger.MembersInjector<BaseActivity> superInjector, javax.inject.Provider<SessionManager> sessionProvider) {
    return new UnauthorizedActivityMembersInjector(superInjector, sessionProvider);
  }
}
