/*
 * Injects a CallFragment by first running the RtcCallFragment injector for inherited members, then
 * setting dataProvider from the SessionManager provider, which is read again on every injection.
 */
package com.renrorix.apps.votox.ui.messages.call;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.libs.rtc.RtcCallFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallFragmentMembersInjector implements MembersInjector<CallFragment> {
  private final MembersInjector<RtcCallFragment> membersInjector;

  private final Provider<SessionManager> repositoryProvider;

  public CallFragmentMembersInjector(
      MembersInjector<RtcCallFragment> membersInjector,
      Provider<SessionManager> repositoryProvider) {
    // Assertions check only when enabled with -ea; with them off, a null argument is stored
    // silently.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(CallFragment instance) {
    // Rejects a null fragment before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members go first so the subclass field is written last.
    membersInjector.injectMembers(instance);
    instance.dataProvider = repositoryProvider.get();
  }

  public static MembersInjector<CallFragment> create(
      MembersInjector<RtcCallFragment> membersInjector,
      Provider<SessionManager> repositoryProvider) {
    return new CallFragmentMembersInjector(
        membersInjector, repositoryProvider);
  }
}
