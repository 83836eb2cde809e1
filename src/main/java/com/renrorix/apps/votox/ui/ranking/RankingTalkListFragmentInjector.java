/*
 * Injects a RankingTalkListFragment's dependencies. It runs the Fragment-level injector first,
 * then puts a VotoxService into talkService and a SessionManager into userSession, each fetched
 * from its Provider at injection time. The static create builds one from the three providers.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.support.v4.app.Fragment;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RankingTalkListFragmentInjector implements MembersInjector<RankingTalkListFragment> {
  private final MembersInjector<Fragment> parentInjector;
  private final Provider<VotoxService> votoxService;
  private final Provider<SessionManager> dataManager;

  public RankingTalkListFragmentInjector(MembersInjector<Fragment> parentInjector,
                               Provider<VotoxService> votoxService,
                               Provider<SessionManager> dataManager) {
    // These asserts run only when assertions are enabled. With them off, a null provider is stored
    // and fails on the first injectMembers call.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert votoxService != null;
    this.votoxService = votoxService;
    assert dataManager != null;
    this.dataManager = dataManager;
  }

  @Override public void injectMembers(RankingTalkListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected first, so parent-level dependencies are set before the
    // fragment's own two fields.
    parentInjector.injectMembers(instance);
    // The provider's scope determines whether separate fragments share the same service instance.
    instance.talkService = votoxService.get();
    instance.userSession = dataManager.get();
  }

  public static MembersInjector<RankingTalkListFragment> create(MembersInjector<Fragment> parentInjector, Provider<VotoxService> votoxService, Provider<SessionManager> dataManager) {
    return new RankingTalkListFragmentInjector(parentInjector, votoxService, dataManager);
  }
}
