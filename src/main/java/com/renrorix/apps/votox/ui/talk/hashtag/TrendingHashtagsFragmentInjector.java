/*
 * Dagger members injector for TrendingHashtagsFragment. It runs the injector for the base Fragment
 * first, then fills the votoxService and settings fields from their providers. Each injectMembers
 * call fetches from the providers again.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.support.v4.app.Fragment;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrendingHashtagsFragmentInjector implements MembersInjector<TrendingHashtagsFragment> {
  /**
   * Injects the Fragment superclass members before this class's own fields are set.
   */
  private final MembersInjector<Fragment> fragmentInjector;
  private final Provider<VotoxService> votoxService;
  /**
   * Provider of the SessionManager that is assigned to the fragment's settings field.
   */
  private final Provider<SessionManager> dataManager;

  public TrendingHashtagsFragmentInjector(MembersInjector<Fragment> fragmentInjector,
      Provider<VotoxService> votoxService, Provider<SessionManager> dataManager) {
    // These null checks only run when Java assertions are enabled.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert votoxService != null;
    this.votoxService = votoxService;
    assert dataManager != null;
    this.dataManager = dataManager;
  }

  @Override
  public void injectMembers(TrendingHashtagsFragment instance) {
    // Null is rejected before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    instance.votoxService = votoxService.get();
    instance.settings = dataManager.get();
  }

  public static MembersInjector<TrendingHashtagsFragment> create(
      MembersInjector<Fragment> fragmentInjector, Provider<VotoxService> votoxService,
      Provider<SessionManager> dataManager) {
    return new TrendingHashtagsFragmentInjector(fragmentInjector, votoxService, dataManager);
  }
}
