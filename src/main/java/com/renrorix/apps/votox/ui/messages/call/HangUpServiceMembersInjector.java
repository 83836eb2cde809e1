/*
 * Injects a HangUpIntentService: the IntentService injector runs first, then the VotoxService
 * provider fills the votoxService field, with a fresh get() on each injection.
 */
package com.renrorix.apps.votox.ui.messages.call;

import android.app.IntentService;

import com.renrorix.apps.votox.data.api.VotoxService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HangUpServiceMembersInjector implements MembersInjector<HangUpIntentService> {
  private final MembersInjector<IntentService> membersInjector;

  private final Provider<VotoxService> votoxServiceProvider;

  public HangUpServiceMembersInjector(
      MembersInjector<IntentService> membersInjector,
      Provider<VotoxService> votoxServiceProvider) {
    // These asserts are skipped unless assertions are enabled, so a null argument may only surface
    // at injection time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert votoxServiceProvider != null;
    this.votoxServiceProvider = votoxServiceProvider;
  }

  @Override
  public void injectMembers(HangUpIntentService instance) {
    // A null target is rejected before the parent injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.votoxService = votoxServiceProvider.get();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<HangUpIntentService> create(
      MembersInjector<IntentService> membersInjector,
      Provider<VotoxService> votoxServiceProvider) {
    return new HangUpServiceMembersInjector(
        membersInjector, votoxServiceProvider);
  }
}
