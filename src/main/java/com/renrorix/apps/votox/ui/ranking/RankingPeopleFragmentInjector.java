/*
 * Injects a RankingPeopleFragment's dependencies. It runs the Fragment-level injector first, then
 * puts a VotoxService into votoxService and a SessionManager into userSession, taking each from
 * its Provider at the moment of injection. The static create builds one from the three providers.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.support.v4.app.Fragment;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RankingPeopleFragmentInjector implements MembersInjector<RankingPeopleFragment> {
  private final MembersInjector<Fragment> parentInjector;
  private final Provider<VotoxService> votoxService;
  private final Provider<SessionManager> dataManager;

  public RankingPeopleFragmentInjector(MembersInjector<Fragment> parentInjector,
                               Provider<VotoxService> votoxService,
                               Provider<SessionManager> dataManager) {
    // These asserts run only when Java assertions are enabled. With them off, a null provider is
    // stored here and fails later, when injectMembers calls get() on it.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert votoxService != null;
    this.votoxService = votoxService;
    assert dataManager != null;
    this.dataManager = dataManager;
  }

  @Override public void injectMembers(RankingPeopleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set before the fragment's own fields, so anything the parent injector
    // supplies is already in place.
    parentInjector.injectMembers(instance);
    // get() is called on every injection, so whether two fragments receive the same service
    // instance depends on how the provider is scoped.
    instance.votoxService = votoxService.get();
    instance.userSession = dataManager.get();
  }

  public static MembersInjector<RankingPeopleFragment> create(MembersInjector<Fragment> parentInjector, Provider<VotoxService> votoxService, Provider<SessionManager> dataManager) {
    return new RankingPeopleFragmentInjector(parentInjector, votoxService, dataManager);
  }
}
