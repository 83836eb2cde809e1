/*
 * Fills a ProfileTalksFragment's injectable fields for Dagger. It first runs the Fragment-level
 * injector on the instance, then assigns votoxService and sessionManager from their providers. The
 * providers are queried on every injectMembers call, so whether a fragment gets a shared or a
 * fresh object depends on each provider's binding.
 */
package com.renrorix.apps.votox.ui.profile;

import android.support.v4.app.Fragment;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileTalksFragmentMembersInjector implements MembersInjector<ProfileTalksFragment> {
  private final MembersInjector<Fragment> fragmentMembersInjector;
  private final Provider<VotoxService> votoxService;
  private final Provider<SessionManager> dataManager;

  public ProfileTalksFragmentMembersInjector(MembersInjector<Fragment> fragmentMembersInjector,
                                      Provider<VotoxService> votoxService,
                                      Provider<SessionManager> dataManager) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null argument is stored
    // and surfaces later, when injectMembers calls it.
    assert fragmentMembersInjector != null;
    this.fragmentMembersInjector = fragmentMembersInjector;
    assert votoxService != null;
    this.votoxService = votoxService;
    assert dataManager != null;
    this.dataManager = dataManager;
  }

  @Override
  public void injectMembers(ProfileTalksFragment instance) {
    // A null fragment is rejected with a NullPointerException before any injector or provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited Fragment members are injected first, so they are set before this class's own
    // fields.
    fragmentMembersInjector.injectMembers(instance);
    instance.votoxService = votoxService.get();
    instance.sessionManager = dataManager.get();
  }

  /**
   * Static factory that takes the same three arguments as the constructor.
   */
  public static MembersInjector<ProfileTalksFragment> create(MembersInjector<Fragment> fragmentMembersInjector,
                                                             Provider<VotoxService> votoxService,
                                                             Provider<SessionManager> dataManager) {
    return new ProfileTalksFragmentMembersInjector(fragmentMembersInjector, votoxService, dataManager);
  }
}
